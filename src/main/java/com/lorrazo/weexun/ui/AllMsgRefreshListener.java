/*
 * Pull-to-refresh callback that hands each refresh to the static AllMsgActivity.refreshMessages,
 * passing the activity this listener was built with.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.ewb.component.OnRefreshListener;

final class AllMsgRefreshListener implements OnRefreshListener {
	final AllMsgActivity activity;

	AllMsgRefreshListener(final AllMsgActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		AllMsgActivity.refreshMessages(this.activity);
	}
}
