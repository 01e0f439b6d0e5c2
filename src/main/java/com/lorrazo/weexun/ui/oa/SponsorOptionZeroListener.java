/*
 * Menu item zero: dismisses spinnerPopup, sets selectedIndex to 0 before calling loadCachedTalks,
 * then sets the spinner title to N_Str0040.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

import com.lorrazo.weexun.R;

// 弹出菜单条目零
final class SponsorOptionZeroListener implements View.OnClickListener {
    final SponsorActivity activity;
    SponsorOptionZeroListener(SponsorActivity a){activity=a;}

	@Override
	public void onClick(View v) {
		activity.spinnerPopup.dismiss();
		activity.selectedIndex = 0;
		activity.loadCachedTalks();
		activity.spinnerTitle.setText(R.string.N_Str0040);
	}
}
