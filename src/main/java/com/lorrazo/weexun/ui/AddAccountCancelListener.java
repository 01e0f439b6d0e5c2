/*
 * Dismisses the add-account confirmation dialog and nothing else.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.view.View;

final class AddAccountCancelListener implements
        View.OnClickListener {
    final AccountItemClickListener parent;
    private final Dialog dialog;

    AddAccountCancelListener(final AccountItemClickListener parent,
                             final Dialog d) {
        this.parent = parent;
        this.dialog = d;
    }

    @Override
    public final void onClick(View v) {
        // The account list, preferences and login state are left as they were.
        dialog.dismiss();
    }
}
