/*
 * Handles a choice in a list dialog for NewCustomerIndividualActivity: the option at the tapped
 * index is copied into the activity's genderText view and the dialog is closed, so which must
 * index options.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.DialogInterface;

final class CustomerTypeDialogListener implements DialogInterface.OnClickListener {
    private final String[] options;
    final NewCustomerIndividualActivity activity;

    CustomerTypeDialogListener(NewCustomerIndividualActivity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.genderText.setText(options[which]);
        dialog.dismiss();
    }
}
