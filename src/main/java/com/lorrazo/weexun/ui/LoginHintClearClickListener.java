/*
 * Clears the username field's hint on tap by setting it to an empty string. Any text already typed
 * is left unchanged.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

// 清除用户名输入框提示监听器
final class LoginHintClearClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    LoginHintClearClickListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        loginActivity.usernameEdit.setHint("");
    }
}
