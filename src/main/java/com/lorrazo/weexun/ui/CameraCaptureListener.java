/*
 * Click handler for the photo dialog's camera option: it closes the dialog, checks that the cache
 * folder under the save path is writable, then asks a camera app to store its shot in a fixed
 * file.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.datatype.AppConstants;

import java.io.File;

final class CameraCaptureListener implements View.OnClickListener {
	
	final CommentActivity activity;
	
	CameraCaptureListener(CommentActivity cmt) {
		activity = cmt;
	}

	@Override
	public final void onClick(View cmd) {
		activity.photoDialog.dismiss();
		// The check is on the .cache/ subfolder, while the capture file goes straight into the
		// save path.
		if(!MyApp.isSaveDirWritable(".cache/")){
			UserApp.showAppShortToast("存储卡目录不存在，请检测存储卡读写权限\n"+AppConstants.externalStoragePath+MyApp.getSavePath()+".cache/");
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(
				MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(AppConstants.externalStoragePath + MyApp.getSavePath(), "cameraTmp.png")));
		// The result returns to CommentActivity under request code 2; the gallery picker uses 1.
		activity.startActivityForResult(intent, 2);
	}
}
