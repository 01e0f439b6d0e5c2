/*
 * Ends the fax check. On success the fax text goes into userInfo and is submitted; on error a
 * format toast is shown and userInfo is left unchanged.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.ba.net.UserApp;

final class FaxValidationCallback implements MsgCallback {
    final FaxSaveClickListener listener;

    private final String value;

    /**
     * Creates a new instance of the FaxValidationCallback class.
     */
    FaxValidationCallback(final FaxSaveClickListener listener, final String value) {
        this.listener = listener;
        this.value = value;
    }

    @Override
    public final void onSuccess() {
        // value is the text captured by FaxSaveClickListener, stored unchanged.
        listener.activity.userInfo.put("fax", value);
        listener.activity.submitUserInfo();
    }

    @Override
    public final void onError() {
        // No put is made on error, so any earlier fax value stays in userInfo.
        UserApp.showShortToast(listener.activity, "传真号码格式不对");
    }
}
