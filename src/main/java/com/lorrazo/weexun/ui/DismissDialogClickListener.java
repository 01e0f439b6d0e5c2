/*
 * Dismisses the dialog given to the constructor each time the view it is attached to is clicked.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener
        implements android.view.View.OnClickListener
{

    DismissDialogClickListener(ContentActivity contentactivity, Dialog dialog)
    {
        activity = contentactivity;
        this.dialog = dialog;
    }

    public final void onClick(View view)
    {
        dialog.dismiss();
    }

    private final Dialog dialog;
    final ContentActivity activity;
}
