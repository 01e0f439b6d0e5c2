/*
 * Scrolls the sponsor list to index + 1, so index 0 selects list position 1.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.weexun.listener.IndexCallback;

final class SponsorSpinnerSelectListener implements IndexCallback {

    final SponsorActivity activity;
    SponsorSpinnerSelectListener(SponsorActivity a){activity=a;}

	@Override
	public void onIndexSelected(int index) {
		activity.listView.setSelection(index + 1);
	}	
}
