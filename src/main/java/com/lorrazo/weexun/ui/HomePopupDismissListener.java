/*
 * Dismiss listener that resets the spinner icon to btn_icon_01 each time its popup closes,
 * replacing the btn_icon_01_up image set on opening.
 */
package com.lorrazo.weexun.ui;

import android.widget.PopupWindow;

import com.lorrazo.weexun.R;

final class HomePopupDismissListener implements PopupWindow.OnDismissListener {
	HomePopupDismissListener(HomeActivity activity) { this.activity = activity; }
	private final HomeActivity activity;
	@Override public final void onDismiss() {
		activity.spinnerIcon.setBackgroundResource(R.drawable.btn_icon_01);
	}
}
