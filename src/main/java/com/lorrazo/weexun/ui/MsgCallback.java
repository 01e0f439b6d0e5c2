package com.lorrazo.weexun.ui;

/**
 * Result of PersonalInfoUpdateActivity.validateInput: onSuccess when the whole input matches the
 * pattern, onError otherwise.
 */
interface MsgCallback {
    void onSuccess();

    void onError();
}
