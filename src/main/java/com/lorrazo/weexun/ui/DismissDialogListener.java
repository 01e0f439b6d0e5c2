/*
 * Dialog button handler that only dismisses the dialog; the button index passed in has no effect.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;

final class DismissDialogListener implements android.content.DialogInterface.OnClickListener
{

	DismissDialogListener(WriteNewActivity activity) {
		this.activity = activity;
	}

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    final WriteNewActivity activity;
}
