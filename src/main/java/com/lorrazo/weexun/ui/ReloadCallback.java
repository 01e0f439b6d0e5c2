/*
 * Pull-to-refresh listener that requests the user's profile data again through the activity's
 * fetchUserInfo on each refresh.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.ewb.component.OnRefreshListener;

final class ReloadCallback implements OnRefreshListener {
	final PersonalCenterIndexActivity activity;

	ReloadCallback(PersonalCenterIndexActivity personalcenterindexactivity) {
		activity = personalcenterindexactivity;
	}

	public final void onRefresh() {
		activity.fetchUserInfo();
	}
}
