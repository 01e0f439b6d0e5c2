/*
 * A dialog button listener with an empty body, for buttons that need no action beyond the dialog's
 * own behavior.
 */
package com.lorrazo.weexun.common;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
