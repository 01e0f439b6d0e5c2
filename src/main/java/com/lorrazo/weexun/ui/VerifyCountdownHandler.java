/*
 * Updates getCodeButton from countdown messages. Message 0 shows its obj, the remaining seconds,
 * as the button text. Message 1 restores the original label and makes the button clickable again.
 * Other codes are ignored.
 */
package com.lorrazo.weexun.ui;

import android.os.Handler;
import android.os.Message;

final class VerifyCountdownHandler extends Handler {
    final MsgVerifyActivity activity;

    VerifyCountdownHandler(MsgVerifyActivity activity) { this.activity = activity; }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.getCodeButton.setText(msg.obj.toString());
                break;
            case 1:
                this.activity.getCodeButton.setText("获取验证码");
                this.activity.getCodeButton.setClickable(true);
                break;
            default:
                break;
        }
    }
}
