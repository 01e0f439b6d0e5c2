/*
 * Closes the switch-account dialog shown by AccountItemClickListener. The current account stays
 * active.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.view.View;

final class SwitchAccountCancelListener implements
        View.OnClickListener {
    final AccountItemClickListener parent;
    private final Dialog dialog;

    SwitchAccountCancelListener(final AccountItemClickListener parent,
                                final Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
