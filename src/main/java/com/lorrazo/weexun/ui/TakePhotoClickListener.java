/*
 * Opens the camera to take a new avatar. It clears the activity's image cache, closes the dialog
 * and deletes any earlier temp_avartar.jpg in the app's save path on external storage. It then
 * launches an ACTION_IMAGE_CAPTURE intent told to write that same file. The request is started
 * from the parent activity with request code 2, so the result is delivered to the parent.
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

final class TakePhotoClickListener implements android.view.View.OnClickListener {
    TakePhotoClickListener(PersonalCenterActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        activity.clearImageCache();
        dialog.dismiss();
        File file = new File((new StringBuilder(String.valueOf(AppConstants.externalStoragePath)))
                .append(MyApp.getSavePath()).append("temp_avartar.jpg").toString());
        // Deleting the old file first means a file found there later comes from this capture.
        if (file.exists())
            file.delete();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output path is built the same way as the one checked above, so the camera writes
        // where the old file was removed.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File((new StringBuilder(String
                .valueOf(AppConstants.externalStoragePath))).append(MyApp.getSavePath()).toString(),
                "temp_avartar.jpg")));
        // getParent() is used, so this activity must be hosted inside another activity or this
        // call fails.
        activity.getParent().startActivityForResult(intent, 2);
    }
    private final PersonalCenterActivity activity;
    private final Dialog dialog;
}
