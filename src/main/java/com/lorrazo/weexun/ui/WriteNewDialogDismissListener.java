/*
 * A click handler that closes the Dialog instance handed to its constructor, independent of any
 * dialog field on the activity.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.view.View;

final class WriteNewDialogDismissListener implements View.OnClickListener {
	final WriteNewActivity activity;
	private final Dialog dialog;

    WriteNewDialogDismissListener(WriteNewActivity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
		dialog.dismiss();
	}
}
