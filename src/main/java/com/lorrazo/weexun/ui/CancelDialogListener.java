/*
 * Dialog button handler that dismisses the dialog it was clicked in, whichever button index it
 * receives.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;

final class CancelDialogListener implements android.content.DialogInterface.OnClickListener
{

	CancelDialogListener(WriteNewActivity activity) {
		this.activity = activity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    final WriteNewActivity activity;
}
