/*
 * Closes the photo dialog and opens the system picker for an image, or, when the cache directory
 * is not writable, shows a toast with that directory's path.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.datatype.AppConstants;

final class WriteNewImagePickListener implements View.OnClickListener {
	final WriteNewActivity activity;

    WriteNewImagePickListener(WriteNewActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
		activity.photoDialog.dismiss();
	 	boolean pathExist = MyApp.isSaveDirWritable(".cache/");
		if(!pathExist){
			UserApp.showAppShortToast("存储卡目录不存在，请检测存储卡读写权限"+"\n"+AppConstants.externalStoragePath+MyApp.getSavePath()+".cache/");
		}else {
	        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
	        intent.setType("image/*");
	        // Request code 1 is what the returned image result will carry in onActivityResult.
	        activity.startActivityForResult(intent, 1);
		}
	}
}
