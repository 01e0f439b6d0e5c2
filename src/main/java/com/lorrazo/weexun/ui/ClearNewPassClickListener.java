/*
 * Click handler that empties the reset-password activity's newPassField, reached through the
 * activity reference given to its constructor.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class ClearNewPassClickListener implements
        android.view.View.OnClickListener {
    final ResetPasswordActivity activity;
    ClearNewPassClickListener(ResetPasswordActivity resetpasswordactivit) {
        super();
        activity = resetpasswordactivit;
    }

    @Override
    public final void onClick(View view) {
        activity.newPassField.setText("");
    }
}
