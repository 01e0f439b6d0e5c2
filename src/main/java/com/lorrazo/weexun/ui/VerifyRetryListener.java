/*
 * Click listener on MsgVerifyActivity that calls stopAndFinish, the same exit taken by
 * VerifyCallbackListener on success.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class VerifyRetryListener implements View.OnClickListener {
    final MsgVerifyActivity activity;

    VerifyRetryListener(MsgVerifyActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        this.activity.stopAndFinish();
    }
}
