/*
 * Cancel button handler for the logout confirmation dialog: it only dismisses the dialog, leaving
 * the saved login data and the MoreActivity as they were.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.view.View;

final class CancelLogoutListener implements View.OnClickListener {
    private final Dialog dialog;
    final LogoutDialogListener2 logoutListener;

    CancelLogoutListener(LogoutDialogListener2 listener, Dialog dialog) {
        this.logoutListener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
