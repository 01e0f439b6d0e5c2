/*
 * Closes the announcement screen without setting a result when its close view is clicked.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

final class AnnouncementCloseClickListener implements
		View.OnClickListener {
	final AnnouncementActvity activity;

	AnnouncementCloseClickListener(AnnouncementActvity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
