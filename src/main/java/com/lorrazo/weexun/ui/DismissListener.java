/*
 * Dialog button handler whose only action is dismissing the clicked dialog, whatever button index
 * arrives.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;

final class DismissListener implements android.content.DialogInterface.OnClickListener
{

	DismissListener(WriteNewActivity activity) {
		this.activity = activity;		
	}

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    final WriteNewActivity activity;
}
