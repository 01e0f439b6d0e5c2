/*
 * Cancel handler for the delete dialog that dismisses it and turns off QueryHistoryHelper's shared
 * delete mode.
 */
package com.lorrazo.ba.util.helpers;

import android.content.DialogInterface;

import com.lorrazo.ba.net.UserApp;

final class ResetFlagClickListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int i) {
        UserApp.dismissDialog(dialog);
        QueryHistoryHelper.deleteMode = false;
    }
}
