/*
 * Tab menu entry that closes the activity's popup and switches to tab index 0; TabClickListener1
 * and TabClickListener2 do the same for indexes 1 and 2.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class TabClickListener0 implements android.view.View.OnClickListener {
	final PersonalCenterIndexActivity activity;

	TabClickListener0(PersonalCenterIndexActivity personalcenterindexactivity) {
		activity = personalcenterindexactivity;
	}

	public final void onClick(View view) {
		activity.popupWindow.dismiss();
		activity.switchTab(0);
	}
}
