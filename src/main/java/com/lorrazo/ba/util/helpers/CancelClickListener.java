/*
 * Dialog button handler that only dismisses the dialog through UserApp.
 */
package com.lorrazo.ba.util.helpers;

import android.content.DialogInterface;

import com.lorrazo.ba.net.UserApp;

final class CancelClickListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialogInterface,int i) {
        UserApp.dismissDialog(dialogInterface);
    }
}
