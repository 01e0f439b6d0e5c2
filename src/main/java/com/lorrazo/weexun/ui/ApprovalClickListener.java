/*
 * Handles a tap on an approval control by either opening the colleague picker for approvers or
 * asking whether to cancel the approval already set.
 */
package com.lorrazo.weexun.ui;

import android.app.AlertDialog;
import android.view.View;

import com.lorrazo.weexun.R;

final class ApprovalClickListener implements View.OnClickListener {
    final WriteNewActivity activity;

    ApprovalClickListener(WriteNewActivity writeNewActivity) {
        this.activity = writeNewActivity;
    }

    @Override
    public final void onClick(View view) {
        // A tap on layout_approval2 itself, or any tap while approvalPkgs is null or empty, opens
        // the picker with the current packages. A tap on another view while approvers exist asks
        // to cancel instead.
        if (view.getId() == R.id.layout_approval2 || this.activity.approvalPkgs == null || this.activity.approvalPkgs.length() == 0) {
            this.activity.openColleagues(1, 6, this.activity.approvalPkgs);
        } else {
            // The negative button has no listener, so "否" only closes the dialog and leaves the
            // approval unchanged.
            new AlertDialog.Builder(this.activity).setTitle("温馨提示").setMessage("您是否要取消审批?").setPositiveButton("是", new ApprovalCancelListener(this)).setNegativeButton("否", null).show();
        }
    }
}
