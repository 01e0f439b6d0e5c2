package com.lorrazo.weexun.ui;

import com.lorrazo.ewb.component.OnRefreshListener;

final class GroupContentRefreshCallback implements OnRefreshListener {
	GroupContentRefreshCallback(GroupContentActivity activity) { this.activity = activity; }
	private final GroupContentActivity activity;
	@Override
	public final void onRefresh() {
		// Marks the reload as a refresh, so its result shows the success toast once.
		activity.refreshFlag = 1;
		activity.loadGroupData();
	}
}
