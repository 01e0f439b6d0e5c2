/*
 * Negative button of a VoaCommitActivity alert dialog. It only dismisses the dialog; commit data
 * and isSubmitting are untouched.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;

final class CommitCancelListener implements
        DialogInterface.OnClickListener {

    final VoaCommitActivity activity;

    CommitCancelListener(final VoaCommitActivity act) {
        this.activity = act;
    }

    /*
     * 取消按钮监听
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
