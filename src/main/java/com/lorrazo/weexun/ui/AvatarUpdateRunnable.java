/*
 * Sets a given bitmap on the portrait view held by the activity's info adapter and forces a
 * redraw; as a Runnable it can be posted to the thread that owns that view.
 */
package com.lorrazo.weexun.ui;

import android.graphics.Bitmap;

final class AvatarUpdateRunnable implements Runnable {
	final PersonalCenterIndexActivity activity;
	private final Bitmap bitmap;

	AvatarUpdateRunnable(PersonalCenterIndexActivity personalcenterindexactivity, Bitmap bitmap1) {
		activity = personalcenterindexactivity;
		bitmap = bitmap1;
	}

	public final void run() {
		activity.infoAdapter.getPortraitView().setImageBitmap(bitmap);
		activity.infoAdapter.getPortraitView().invalidate();
	}
}
