/*
 * Pull-to-refresh reloads the customer list through the static
 * CustomersIndividualActivity.requestCustomers; the activity field is not used here.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.component.OnRefreshListener;

final class CustomersIndividualRefreshListener implements OnRefreshListener {
	final CustomersIndividualActivity activity;

	CustomersIndividualRefreshListener(
			CustomersIndividualActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		CustomersIndividualActivity.requestCustomers();
	}
}
