/*
 * Runs when the user confirms the dialog that ApprovalClickListener shows to cancel the approval,
 * and reaches the activity through that listener.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;
import android.view.View;

import com.lorrazo.weexun.R;

/**
 * Confirmed cancel: clears the approval packages, then hides layout_approval2.
 */
final class ApprovalCancelListener implements DialogInterface.OnClickListener {
    final ApprovalClickListener listener;

    ApprovalCancelListener(ApprovalClickListener approvalClickListener) {
        this.listener = approvalClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the positive button registers this listener, so which is always the confirm choice
        // and is not read.
        this.listener.activity.clearApprovalPkgs();
        this.listener.activity.findViewById(R.id.layout_approval2).setVisibility(View.GONE);
    }
}
