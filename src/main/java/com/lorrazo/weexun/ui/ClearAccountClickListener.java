/*
 * Click handler that empties the reset-password activity's phone field, reached through the
 * activity reference given to its constructor.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class ClearAccountClickListener implements android.view.View.OnClickListener {
    final ResetPasswordActivity activity;
    ClearAccountClickListener(ResetPasswordActivity resetpasswordactivit) {
        super();
        activity = resetpasswordactivit;
    }

    @Override
    public final void onClick(View view) {
        activity.phoneEditText.setText("");
    }
}
