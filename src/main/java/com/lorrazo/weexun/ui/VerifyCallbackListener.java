package com.lorrazo.weexun.ui;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.common.ActionListener;
import com.lorrazo.weexun.common.WeiXunHelper;

/**
 * Result of code verification. onOpen logs in and finishes, onConfirm shows a timeout toast,
 * onClose shows a wrong-code toast, and onCancel does nothing.
 */
final class VerifyCallbackListener implements ActionListener {
    final MsgVerifyActivity activity;

    VerifyCallbackListener(MsgVerifyActivity activity) { this.activity = activity; }

    @Override
    public final void onOpen() {
        WeiXunHelper.onLoginSuccess(this.activity);
        this.activity.stopAndFinish();
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        UserApp.showAppShortToast("短信验证码超时");
    }

    @Override
    public final void onClose() {
        UserApp.showAppShortToast("短信验证码不正确");
    }
}
