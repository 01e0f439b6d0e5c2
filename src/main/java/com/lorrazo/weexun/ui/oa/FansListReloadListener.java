/*
 * Pull-to-refresh callback that reloads the fans list through the static
 * FansListActivity.refreshFansList.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.component.OnRefreshListener;

final class FansListReloadListener implements OnRefreshListener {
	final FansListActivity activity;
	FansListReloadListener(final FansListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		FansListActivity.refreshFansList();
		
	}
}
