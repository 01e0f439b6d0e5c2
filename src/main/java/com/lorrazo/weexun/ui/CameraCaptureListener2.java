/*
 * Launched from the photo dialog, this starts the camera app so it writes the shot to
 * cameraTmp.png under the save path. The activity picks up the result under request code 2.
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

final class CameraCaptureListener2 implements View.OnClickListener {
    final WriteNewActivity activity;

    CameraCaptureListener2(WriteNewActivity writeNewActivity) {
        this.activity = writeNewActivity;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed first, so it closes whether or not the camera can start.
        this.activity.photoDialog.dismiss();
        // If the .cache/ directory is not writable, a toast shows the full path that was checked
        // and the camera is not launched.
        if (!MyApp.isSaveDirWritable(".cache/")) {
            UserApp.showAppShortToast("存储卡目录不存在，请检测存储卡读写权限\n" + AppConstants.externalStoragePath + MyApp.getSavePath() + ".cache/");
            return;
        }
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT asks the camera to write the full image to this file instead of returning
        // only a thumbnail.
        camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(String.valueOf(AppConstants.externalStoragePath) + MyApp.getSavePath(), "cameraTmp.png")));
        this.activity.startActivityForResult(camera, 2);
    }
}
