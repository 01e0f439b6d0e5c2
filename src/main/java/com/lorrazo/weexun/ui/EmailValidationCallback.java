/*
 * Receives the outcome of an email check. On success it stores its value under "email" and
 * submits; on error it shows a short format-error toast and saves nothing.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.ba.net.UserApp;

final class EmailValidationCallback implements MsgCallback {
    final EmailSaveClickListener listener;

    private final String value;

    /**
     * Creates a new instance of the EmailValidationCallback class.
     */
    EmailValidationCallback(final EmailSaveClickListener listener, final String value) {
        this.listener = listener;
        // The value is fixed when the callback is built, so text typed afterwards is not what gets
        // saved.
        this.value = value;
    }

    @Override
    public final void onSuccess() {
        listener.activity.userInfo.put("email", value);
        listener.activity.submitUserInfo();
    }

    @Override
    public final void onError() {
        // The toast is shown with the listener's activity as its context.
        UserApp.showShortToast(listener.activity, "邮箱格式不对");
    }
}
