/*
 * Receives the outcome of the code check for MsgVerifyActivity. On success,
 * WeiXunHelper.onLoginSuccess gets the activity before stopAndFinish closes it. A timeout or a
 * wrong code only shows a toast and leaves the screen open for another attempt.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.common.ActionListener;
import com.lorrazo.weexun.common.WeiXunHelper;

/**
 * Result of code verification. A success logs in and finishes; onVerifyRequired does nothing.
 */
final class VerifyCallbackListener implements ActionListener {
    final MsgVerifyActivity activity;

    VerifyCallbackListener(MsgVerifyActivity activity) { this.activity = activity; }

    @Override
    public final void onSuccess() {
        WeiXunHelper.onLoginSuccess(this.activity);
        this.activity.stopAndFinish();
    }

    @Override
    public final void onVerifyRequired() {
    }

    @Override
    public final void onTimeout() {
        UserApp.showAppShortToast("短信验证码超时");
    }

    @Override
    public final void onWrongCode() {
        UserApp.showAppShortToast("短信验证码不正确");
    }
}
