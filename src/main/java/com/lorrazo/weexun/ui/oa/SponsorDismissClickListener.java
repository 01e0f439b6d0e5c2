/*
 * Click handler that dismisses spinnerPopup and leaves selectedIndex and the loaded talks
 * unchanged.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

//关闭弹出菜单
final class SponsorDismissClickListener implements View.OnClickListener {
    final SponsorActivity activity;
    SponsorDismissClickListener(SponsorActivity a){activity=a;}

	@Override
	public void onClick(View v) {
		activity.spinnerPopup.dismiss();
	}
	
}
