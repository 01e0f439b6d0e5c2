/*
 * When run from the handler, hides the letter overlay, but only while the activity's resumed flag
 * is still true.
 */
package com.lorrazo.common.switchcity;

import android.view.View;

final class HideOverlayTask implements Runnable {

	private SwitchCityActivity activity;

	HideOverlayTask(SwitchCityActivity a) {
		activity = a;
	}
	@Override
	public final void run() {
		if (activity.resumed) {
			activity.overlayText.setVisibility(View.GONE);
		}
	}
}
