package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.component.OnRefreshListener;

/**
 * Pull-to-refresh calls the static requestUseList. The activity reference is not used.
 */
final class UseActivityCallback implements OnRefreshListener {
	final UseActivity activity;

	UseActivityCallback(UseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		UseActivity.requestUseList();
	}
}
