/*
 * View click handler that dismisses the Dialog given at construction. The click acts on that
 * dialog, not on the view that was clicked.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.view.View;

final class CloseDialogClickListener implements android.view.View.OnClickListener
{

	CloseDialogClickListener(CommentActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

    public final void onClick(View view)
    {
        dialog.dismiss();
    }

    final CommentActivity activity;
    private final Dialog dialog;
}
