/*
 * Click handler that closes the AboutActivity it was built with, whatever view was tapped.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class AboutCloseListener implements View.OnClickListener {
	final AboutActivity activity;
	
	AboutCloseListener(AboutActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View click) {
		activity.finish();
	}

}
