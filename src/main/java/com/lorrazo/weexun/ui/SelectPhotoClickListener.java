package com.lorrazo.weexun.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Gallery button of the portrait dialog: picks an image, returned as request 1 to the personal
 * centre screen (PersonalCenterMainActivity for the profile tab, PersonalCenterIndexActivity itself),
 * which crops it. Both may sit in tabs of other screens, which do not hand the result on.
 */
final class SelectPhotoClickListener implements View.OnClickListener {
	private final Activity activity;
	private final Dialog dialog;

	SelectPhotoClickListener(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		Activity host = activity;
		while (host.getParent() instanceof PersonalCenterMainActivity) {
			host = host.getParent();
		}
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		host.startActivityForResult(intent, 1);
	}
}
