/*
 * Pull-to-refresh reloads the list for the current tab, both through static ApprovalActivity
 * calls: the notApproval list while showNotApproval is true, otherwise the approved list.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.component.OnRefreshListener;

final class ApprovalRefreshListener implements OnRefreshListener {
	final ApprovalActivity activity;

	ApprovalRefreshListener(ApprovalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		if (this.activity.showNotApproval) {
			ApprovalActivity.requestNotApprovalList();
		} else {
			ApprovalActivity.requestApprovedList();
		}

	}
}
