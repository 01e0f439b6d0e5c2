/*
 * Starts step selection in VoaCommitActivity. needStepReload is set in both cases. If step data is
 * not loaded yet, only the loading dialog is shown. Otherwise the loaded steps and the clicked
 * view go to onStepSelect.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class CommitDialogClickListener implements
        View.OnClickListener {
    final VoaCommitActivity activity;

    CommitDialogClickListener(final VoaCommitActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(final View v) {
        activity.needStepReload = true;
        if (!activity.hasStepData) {
            activity.loadingDialog.show();
        } else {
            activity.onStepSelect(activity.steps, v);
        }
    }
}
