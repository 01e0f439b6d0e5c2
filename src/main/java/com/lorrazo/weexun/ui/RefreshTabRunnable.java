/*
 * Ends the refresh state on whichever list view belongs to the current tab, chosen by the
 * currentTab string.
 */
package com.lorrazo.weexun.ui;

final class RefreshTabRunnable implements Runnable {
	final PersonalCenterIndexActivity activity;

	RefreshTabRunnable(PersonalCenterIndexActivity personalcenterindexactivity) {
		activity = personalcenterindexactivity;
	}

	public final void run() {
		// Tab keys are compared exactly, and any other value leaves all three lists as they are.
		if (activity.currentTab.equals("my_profile")) {
			activity.infoListView.finishRefresh(false);
		} else if (activity.currentTab.equals("my_intro")) {
			activity.introListView.finishRefresh(false);
		} else if (activity.currentTab.equals("my_qcent")) {
			activity.qcentListView.finishRefresh(false);
		}
	}
}
