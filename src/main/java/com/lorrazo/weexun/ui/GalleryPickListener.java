/*
 * Click handler for the photo dialog's gallery option: after closing the dialog and confirming the
 * cache folder is writable, it opens a system picker for any openable image.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.datatype.AppConstants;

final class GalleryPickListener implements View.OnClickListener {
	
	final CommentActivity activity;
	
	GalleryPickListener(CommentActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View op) {
		activity.photoDialog.dismiss();
		if (!MyApp.isSaveDirWritable(".cache/")) {
			UserApp.showAppShortToast("存储卡目录不存在，请检测存储卡读写权限\n" + AppConstants.externalStoragePath
					+ MyApp.getSavePath() + ".cache/");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);  
		intent.addCategory(Intent.CATEGORY_OPENABLE);  
		intent.setType("image/*");
		// Request code 1 marks gallery results in CommentActivity, as against 2 for the camera
		// listener.
		activity.startActivityForResult(intent, 1);
	}

}
