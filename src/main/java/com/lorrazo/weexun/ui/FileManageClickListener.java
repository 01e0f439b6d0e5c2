/*
 * Opens FileManageActivity with no extras and returns its result to the activity's
 * onActivityResult under request code 11.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

import com.lorrazo.weexun.ui.oa.FileManageActivity;

final class FileManageClickListener implements View.OnClickListener {
    final WriteNewActivity activity;

    FileManageClickListener(WriteNewActivity writeNewActivity) {
        this.activity = writeNewActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, FileManageActivity.class);
        this.activity.startActivityForResult(intent, 11);
    }
}
