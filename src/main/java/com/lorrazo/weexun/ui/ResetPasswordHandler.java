/*
 * Updates ResetPasswordActivity's code button from messages: what 0 sets its text from msg.obj,
 * what 1 restores the get-code label and makes the button clickable again, and any other code is
 * ignored.
 */
package com.lorrazo.weexun.ui;

import android.os.Handler;
import android.os.Message;

final class ResetPasswordHandler extends Handler {
    final ResetPasswordActivity activity;

    ResetPasswordHandler(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // msg.obj must be non-null here, since its toString result becomes the button
                // text.
                activity.codeButton.setText(msg.obj.toString());
                break;
            case 1:
                activity.codeButton.setText("获取验证码");
                activity.codeButton.setClickable(true);
                break;
        }
    }
}
