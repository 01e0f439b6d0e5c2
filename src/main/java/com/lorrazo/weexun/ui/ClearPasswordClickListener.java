/*
 * Empties AlterPasswordActivity's confirm-password field on click; the other password fields are
 * left unchanged.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

// 清空确认密码
final class ClearPasswordClickListener implements View.OnClickListener {
    final AlterPasswordActivity activity;

    ClearPasswordClickListener(final AlterPasswordActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(final View v) {
        activity.againPasswordEt.setText("");
    }
}
