/*
 * Declares four outcome callbacks: success, wrong code, timeout and a required verification step.
 */
package com.lorrazo.weexun.common;

public interface ActionListener {
    void onSuccess();

    void onWrongCode();

    void onTimeout();

    void onVerifyRequired();
}
