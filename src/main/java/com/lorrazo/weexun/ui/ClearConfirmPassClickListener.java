/*
 * Click handler that empties the reset-password activity's confirmPassField, reached through the
 * activity reference given to its constructor.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class ClearConfirmPassClickListener implements
        android.view.View.OnClickListener {
    final ResetPasswordActivity activity;
    ClearConfirmPassClickListener(ResetPasswordActivity resetpasswordactivit) {
        super();
        activity = resetpasswordactivit;
    }

    @Override
    public final void onClick(View view) {
    	activity.confirmPassField.setText("");
	}
}
