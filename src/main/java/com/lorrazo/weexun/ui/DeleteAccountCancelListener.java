/*
 * Dismisses the delete-account dialog opened by AccountLongClickListener. The account stays in the
 * list.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.view.View;

final class DeleteAccountCancelListener implements
        View.OnClickListener {
    final AccountLongClickListener parent;
    private final Dialog dialog;

    DeleteAccountCancelListener(final AccountLongClickListener parent,
                                final Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }

}
