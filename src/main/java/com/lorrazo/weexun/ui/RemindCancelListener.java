/*
 * Runs when the user confirms cancelling reminders, and reaches the activity through the
 * RemindClickListener that showed the dialog.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;
import android.view.View;

import com.lorrazo.weexun.R;

/**
 * Confirmed cancel: clears the remind packages, then hides layout_remind.
 */
final class RemindCancelListener implements DialogInterface.OnClickListener {
    final RemindClickListener listener;

    RemindCancelListener(RemindClickListener remindClickListener) {
        this.listener = remindClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is not read, because only the positive button uses this listener.
        this.listener.activity.clearRemindPkgs();
        this.listener.activity.findViewById(R.id.layout_remind).setVisibility(View.GONE);
    }
}
