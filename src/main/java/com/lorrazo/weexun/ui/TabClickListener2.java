/*
 * Popup menu entry for tab index 2: dismisses the shared popupWindow, then calls switchTab(2) on
 * the activity.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class TabClickListener2 implements android.view.View.OnClickListener {
	final PersonalCenterIndexActivity activity;

	TabClickListener2(PersonalCenterIndexActivity personalcenterindexactivity) {
		activity = personalcenterindexactivity;
	}

	public final void onClick(View view) {
		activity.popupWindow.dismiss();
		activity.switchTab(2);
	}
}
