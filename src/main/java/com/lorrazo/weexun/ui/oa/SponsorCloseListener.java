/*
 * Click handler that finishes the SponsorActivity it was built with.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

final class SponsorCloseListener implements View.OnClickListener {
    final SponsorActivity activity;
    SponsorCloseListener(SponsorActivity a){activity=a;}

	@Override
	public void onClick(View v) {
		activity.finish();
	}	
}
