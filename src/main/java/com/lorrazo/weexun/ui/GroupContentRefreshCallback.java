package com.lorrazo.weexun.ui;

import com.lorrazo.ewb.component.OnRefreshListener;

final class GroupContentRefreshCallback implements OnRefreshListener {
	GroupContentRefreshCallback(GroupContentActivity activity) { this.activity = activity; }
	private final GroupContentActivity activity;
	@Override
	public final void onRefresh() {
		// Load state is reset before the reload, so the reload starts from the reset state.
		activity.resetLoadState();
		activity.loadGroupData();
	}
}
