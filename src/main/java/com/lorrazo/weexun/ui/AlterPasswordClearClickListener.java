/*
 * Click handler that empties the password-change activity's newPasswordEt field when tapped,
 * leaving its other fields as they are.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class AlterPasswordClearClickListener implements
        android.view.View.OnClickListener {
    final AlterPasswordActivity activity;
    AlterPasswordClearClickListener(AlterPasswordActivity alterpasswordactiv) {
        super();
        activity = alterpasswordactiv;
    }

    @Override
    public final void onClick(View view) {
    	activity.newPasswordEt.setText("");
    }
}
