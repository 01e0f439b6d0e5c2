/*
 * Hides the letter overlay, but only while the activity's firstLoad flag is set and the overlay
 * exists; otherwise it does nothing.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

final class AddRelevanceHideHintRunnable implements Runnable {
	final AddRelevanceInfoActivity activity;

	AddRelevanceHideHintRunnable(AddRelevanceInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.firstLoad && this.activity.overlay != null) {
			this.activity.overlay.setVisibility(View.GONE);
		}

	}

}
