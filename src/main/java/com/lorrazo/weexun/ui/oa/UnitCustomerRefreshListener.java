/*
 * Pull-to-refresh reloads the org list through the static UnitCustomerActivity.requestOrgList; the
 * stored activity is not read.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.component.OnRefreshListener;

final class UnitCustomerRefreshListener implements OnRefreshListener {
	final UnitCustomerActivity activity;

	UnitCustomerRefreshListener(UnitCustomerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		UnitCustomerActivity.requestOrgList();
	}
}
