/*
 * Handles a tap on a reminder control by either opening the colleague picker for people to remind
 * or asking whether to cancel the reminders already set.
 */
package com.lorrazo.weexun.ui;

import android.app.AlertDialog;
import android.view.View;

import com.lorrazo.weexun.R;

final class RemindClickListener implements View.OnClickListener {
    final WriteNewActivity activity;

    RemindClickListener(WriteNewActivity writeNewActivity) {
        this.activity = writeNewActivity;
    }

    @Override
    public final void onClick(View view) {
        // A tap on layout_remind itself, or any tap while remindPkgs is null or empty, opens the
        // picker with the current packages. Other taps while reminders exist ask to cancel.
        if (view.getId() == R.id.layout_remind || this.activity.remindPkgs == null || this.activity.remindPkgs.length() == 0) {
            this.activity.openColleagues(3, 3, this.activity.remindPkgs);
        } else {
            // The "否" button has no listener, so it only closes the dialog.
            new AlertDialog.Builder(this.activity).setTitle("温馨提示").setMessage("您是否要取消提醒?").setPositiveButton("是", new RemindCancelListener(this)).setNegativeButton("否", null).show();
        }
    }
}
