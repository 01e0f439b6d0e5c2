/*
 * Records the leave type chosen in the dialog from LeaveTypeDialogListener. It updates the
 * activity's leaveType and shows the chosen label in leavetype_tv.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;
import android.widget.TextView;

import com.lorrazo.weexun.R;

final class LeaveTypeSelectListener implements DialogInterface.OnClickListener {
    final LeaveTypeDialogListener listener;
    private final String[] items;

    LeaveTypeSelectListener(LeaveTypeDialogListener leaveTypeDialogListener, String[] strArr) {
        this.listener = leaveTypeDialogListener;
        this.items = strArr;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // leaveType is stored starting at 1. The first item (which 0) gives 1 and the third gives
        // 3.
        this.listener.activity.leaveType = which + 1;
        ((TextView) this.listener.activity.findViewById(R.id.leavetype_tv)).setText(this.items[which]);
    }
}
