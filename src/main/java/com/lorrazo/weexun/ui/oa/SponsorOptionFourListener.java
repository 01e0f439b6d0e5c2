/*
 * Menu item four: dismisses spinnerPopup, sets selectedIndex to 4 before calling loadCachedTalks,
 * then sets the spinner title to N_Str0044.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

import com.lorrazo.weexun.R;

// 发起页面弹出菜单四
final class SponsorOptionFourListener implements View.OnClickListener {

    final SponsorActivity activity;
    SponsorOptionFourListener(SponsorActivity a){activity=a;}

	@Override
	public void onClick(View v) {
		activity.spinnerPopup.dismiss();
		activity.selectedIndex = 4;
		activity.loadCachedTalks();
		activity.spinnerTitle.setText(R.string.N_Str0044);
	}

}
