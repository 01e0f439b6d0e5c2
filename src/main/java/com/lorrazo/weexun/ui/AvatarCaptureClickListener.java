/*
 * Closes the avatar choice dialog and launches the system camera, asking it to write the photo to
 * a fixed temporary file under external storage; the result comes back to the activity with
 * request code 2.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.datatype.AppConstants;

import java.io.File;

final class AvatarCaptureClickListener implements View.OnClickListener {
	final PersonalCenterIndexActivity activity;
	private final Dialog dialog;

	AvatarCaptureClickListener(PersonalCenterIndexActivity personalcenterindexactivity, Dialog dialog1) {
		activity = personalcenterindexactivity;
		dialog = dialog1;
	}

	public final void onClick(View paramView) {
		dialog.dismiss();
		File localFile = new File(AppConstants.externalStoragePath
				+ MyApp.getSavePath() + "temp_avartar.jpg");
		// Removes any file left at that path by an earlier capture before the camera writes a new
		// one.
		if (localFile.exists())
			localFile.delete();
		Intent localIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		localIntent.putExtra(
				MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(AppConstants.externalStoragePath
						+ MyApp.getSavePath(), "temp_avartar.jpg")));
		activity.startActivityForResult(localIntent, 2);
	}
}
