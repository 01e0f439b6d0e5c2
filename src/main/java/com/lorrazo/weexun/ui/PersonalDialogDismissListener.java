/*
 * Click handler that dismisses the dialog it was given; the activity reference is held but never
 * read here.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.view.View;

final class PersonalDialogDismissListener implements android.view.View.OnClickListener {
    PersonalDialogDismissListener(PersonalCenterActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
    private final PersonalCenterActivity activity;
    private final Dialog dialog;
}
