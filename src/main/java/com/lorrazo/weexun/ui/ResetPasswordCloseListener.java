/*
 * Click handler that closes the reset-password screen by finishing the activity, without
 * submitting anything.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class ResetPasswordCloseListener implements android.view.View.OnClickListener {
    final ResetPasswordActivity activity;
    ResetPasswordCloseListener(ResetPasswordActivity resetpasswordactivit) {
        super();
        activity = resetpasswordactivit;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
