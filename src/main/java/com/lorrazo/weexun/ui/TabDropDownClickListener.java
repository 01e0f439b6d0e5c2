/*
 * Opens the tab popup under the tapped view, flips the spinner icon to its up state, and selects
 * the popup entry that matches currentTab.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.R;

final class TabDropDownClickListener implements android.view.View.OnClickListener {
	final PersonalCenterIndexActivity activity;

	TabDropDownClickListener(PersonalCenterIndexActivity personalcenterindexactivity) {
		activity = personalcenterindexactivity;
	}

	public final void onClick(View view) {
		// Dismissing first lets a repeated tap re-anchor the popup instead of calling
		// showAsDropDown on a window that is already showing.
		if (activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		}
		activity.popupWindow.showAsDropDown(view);
		activity.spinnerIcon.setBackgroundResource(R.drawable.btn_icon_01_up);
		// Tab names map to popup entries as my_profile 0, my_qcent 1 and my_intro 2; an unknown
		// name selects no entry.
		if (activity.currentTab.equals("my_profile")) {
			PersonalCenterIndexActivity.selectTab(activity, 0);
		} else if (activity.currentTab.equals("my_qcent")) {
			PersonalCenterIndexActivity.selectTab(activity, 1);
		} else if (activity.currentTab.equals("my_intro")) {
			PersonalCenterIndexActivity.selectTab(activity, 2);
		}
	}
}
