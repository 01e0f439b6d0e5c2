/*
 * Click handler that empties the reset-password activity's code field, the one whose text is later
 * sent as messageCode.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class ClearCodeClickListener implements android.view.View.OnClickListener {
    final ResetPasswordActivity activity;
    ClearCodeClickListener(ResetPasswordActivity resetpasswordactivit) {
        super();
        activity = resetpasswordactivit;
    }

    @Override
    public final void onClick(View view) {
    	activity.codeEditText.setText("");
	}
}
