/*
 * Click handler that only dismisses the sex dialog it was built with. personMap and the list stay
 * as they were, so closing this way picks no sex.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener3 implements View.OnClickListener {
    final PersonalInfoAdapter adapter;

    private final Dialog sexDialog;

    /**
     * Creates a new instance of the DialogDismissClickListener3 class.
     */
    DialogDismissClickListener3(final PersonalInfoAdapter adapter, final Dialog sexDialog) {
        this.adapter = adapter;
        this.sexDialog = sexDialog;
    }

    @Override
    public final void onClick(View view) {
        // Only the dialog is dismissed; refreshPersonInfo is not called.
        sexDialog.dismiss();
    }
}
