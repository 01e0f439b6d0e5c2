/*
 * Click handler that closes the spinner popup and puts the spinner icon back to btn_icon_01,
 * replacing the btn_icon_01_up image HomeMenuToggleListener sets on opening.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.R;

final class HomeMenuDismissListener implements View.OnClickListener {
	HomeMenuDismissListener(HomeActivity activity) { this.activity = activity; }
	private final HomeActivity activity;
	@Override
	public final void onClick(View view) {
		activity.spinnerPopup.dismiss();
		activity.spinnerIcon.setBackgroundResource(R.drawable.btn_icon_01);
	}
}
