/*
 * Opens a list dialog of leave types. The choice goes to LeaveTypeSelectListener, which gets the
 * same array so that the indexes match the displayed items.
 */
package com.lorrazo.weexun.ui;

import android.app.AlertDialog;
import android.view.View;

final class LeaveTypeDialogListener implements View.OnClickListener {
    final WriteNewActivity activity;
    private final String[] items;

    LeaveTypeDialogListener(WriteNewActivity writeNewActivity, String[] strArr) {
        this.activity = writeNewActivity;
        this.items = strArr;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("请选择请假类型");
        // setItems closes the dialog after a pick by itself, and the select listener dismisses it
        // too.
        builder.setItems(this.items, new LeaveTypeSelectListener(this, this.items));
        builder.create().show();
    }
}
