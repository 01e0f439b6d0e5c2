/*
 * Pull-to-refresh listener that reloads the qcent list by calling the activity's fetchQcent on
 * each refresh.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.ewb.component.OnRefreshListener;

final class RefreshCallback implements OnRefreshListener {
	final PersonalCenterIndexActivity activity;

	RefreshCallback(PersonalCenterIndexActivity personalcenterindexactivity) {
		activity = personalcenterindexactivity;
	}

	public final void onRefresh() {
		activity.fetchQcent();
	}
}
