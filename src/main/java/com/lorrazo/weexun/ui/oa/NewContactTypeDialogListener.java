/*
 * Handles a choice in a list dialog for OaNewContactActivity by copying the option at the tapped
 * index into its genderView and closing the dialog; which must index options.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.DialogInterface;

final class NewContactTypeDialogListener implements DialogInterface.OnClickListener {
    private final String[] options;
    final OaNewContactActivity activity;

    NewContactTypeDialogListener(OaNewContactActivity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.genderView.setText(options[which]);
        dialog.dismiss();
    }
}
