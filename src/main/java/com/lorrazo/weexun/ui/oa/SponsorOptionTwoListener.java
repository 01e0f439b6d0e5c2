/*
 * Menu item two: dismisses spinnerPopup, sets selectedIndex to 2 before calling loadCachedTalks,
 * then sets the spinner title to N_Str0042.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

import com.lorrazo.weexun.R;

final class SponsorOptionTwoListener implements View.OnClickListener {
    final SponsorActivity activity;
    SponsorOptionTwoListener(SponsorActivity a){activity=a;}

	@Override
	public void onClick(View v) {
		activity.spinnerPopup.dismiss();
		activity.selectedIndex = 2;
		activity.loadCachedTalks();
		activity.spinnerTitle.setText(R.string.N_Str0042);
	}
}
