/*
 * Click handler that only dismisses the dialog it was built with; the activity reference is stored
 * but not read here.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements android.view.View.OnClickListener {
    DialogDismissClickListener(PersonalCenterActivity activity, Dialog dialog) {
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
