/*
 * Pull-to-refresh listener that, on each refresh, asks the personal center index activity to load
 * more intro entries.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.ewb.component.OnRefreshListener;

final class LoadCallback implements OnRefreshListener {
	final PersonalCenterIndexActivity activity;

	LoadCallback(PersonalCenterIndexActivity personalcenterindexactivity) {
		activity = personalcenterindexactivity;
	}

	public final void onRefresh() {
		PersonalCenterIndexActivity.loadMoreIntro(activity);
	}
}
