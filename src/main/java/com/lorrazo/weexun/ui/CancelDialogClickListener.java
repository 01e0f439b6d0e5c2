/*
 * Dismisses the save-photo dialog that PhotoLongClickListener builds. The owner reference is
 * stored but plays no part in the click handling.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final PhotoLongClickListener owner;

    CancelDialogClickListener(PhotoLongClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
