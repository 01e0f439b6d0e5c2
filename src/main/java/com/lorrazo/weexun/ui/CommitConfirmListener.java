/*
 * Positive button of a VoaCommitActivity dialog. It clears the stored commit info, resets
 * isSubmitting, calls handleBack and then dismisses the dialog.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;

import com.lorrazo.weexun.common.WeiXunHelper;

final class CommitConfirmListener implements
        DialogInterface.OnClickListener {
    final VoaCommitActivity activity;

    CommitConfirmListener(final VoaCommitActivity act) {
        this.activity = act;
    }

    /*
     * 确定按钮点击监听事件
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        WeiXunHelper.clearCommitInfo();
        activity.isSubmitting = false;
        activity.handleBack();
        dialog.dismiss();
    }
}
