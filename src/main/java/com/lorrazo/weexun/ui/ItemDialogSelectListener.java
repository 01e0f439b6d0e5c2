/*
 * Writes the item chosen in a list dialog into genderTv and closes the dialog. which indexes into
 * items, so items must be the same array the dialog displays.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;

final class ItemDialogSelectListener implements DialogInterface.OnClickListener {
    final WriteNewActivity activity;
    private final String[] items;

    ItemDialogSelectListener(WriteNewActivity writeNewActivity, String[] strArr) {
        this.activity = writeNewActivity;
        this.items = strArr;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.genderTv.setText(this.items[which]);
        dialog.dismiss();
    }
}
