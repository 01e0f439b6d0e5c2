/*
 * When clicked, it adds the record file to CommentActivity.pictureMap under the given name, calls
 * uploadPictures, and then dismisses the dialog. The file is already in the map by the time
 * uploadPictures is called.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.view.View;

import java.io.File;

final class SaveRecordDialogListener
        implements View.OnClickListener
{

    SaveRecordDialogListener(CommentActivity commentactivity, String s, File file, Dialog dialog)
    {
        activity = commentactivity;
        recordName = s;
        recordFile = file;
        this.dialog = dialog;
    }

    public final void onClick(View view)
    {
        activity.pictureMap.put(recordName, recordFile);
        activity.uploadPictures();
        dialog.dismiss();
    }

    private final String recordName;
    private final CommentActivity activity;
    private final File recordFile;
    private final Dialog dialog;
}
