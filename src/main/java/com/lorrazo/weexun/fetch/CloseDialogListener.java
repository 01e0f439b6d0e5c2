/*
 * Dismisses the clicked dialog and leaves the held UpdateDialog's state unchanged.
 */
package com.lorrazo.weexun.fetch;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
        final UpdateDialog updateManager;
        CloseDialogListener(UpdateDialog dialog)
        {
        	updateManager = dialog;
        }
        @Override
        public final void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();
        }
}
