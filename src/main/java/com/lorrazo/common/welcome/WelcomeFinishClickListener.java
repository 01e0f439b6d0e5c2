/*
 * Handles a click on the welcome guide. When the last guide page is selected, it records the
 * current version as seen, so later launches skip the guide, and starts loading the main screen.
 */
package com.lorrazo.common.welcome;

import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.ba.net.UserApp;

final class WelcomeFinishClickListener implements AdapterView.OnItemClickListener {

	private final String version;
	private WelcomeActivity activity;
	
	WelcomeFinishClickListener(WelcomeActivity activity, String version) {
		this.activity = activity;
		this.version = version;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Compares the selected page, not the clicked position. For example, with 3 images only
		// selectedPage 2 completes the guide.
		if (activity.selectedPage == OperGuideActivity.guideImages.length - 1) {
			UserApp.getApp().setAppParam("APP_SETTINGS.FIRST_RUN_VER",
					version);
			activity.startLoading();
		}
	}
	
}
