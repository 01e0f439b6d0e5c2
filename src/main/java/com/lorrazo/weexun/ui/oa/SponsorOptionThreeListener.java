/*
 * Menu item three: dismisses spinnerPopup, sets selectedIndex to 3 before calling loadCachedTalks,
 * then sets the spinner title to N_Str0043.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

import com.lorrazo.weexun.R;

// 发起页面弹出菜单三
final class SponsorOptionThreeListener implements View.OnClickListener {
    final SponsorActivity activity;
    SponsorOptionThreeListener(SponsorActivity a){activity=a;}

	@Override
	public void onClick(View v) {
		activity.spinnerPopup.dismiss();
		activity.selectedIndex = 3;
		activity.loadCachedTalks();
		activity.spinnerTitle.setText(R.string.N_Str0043);
	}

}
