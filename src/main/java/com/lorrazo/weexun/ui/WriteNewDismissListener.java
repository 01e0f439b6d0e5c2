/*
 * Closes whatever dialog activity.photoDialog refers to; the field is read at click time, not at
 * construction.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class WriteNewDismissListener implements View.OnClickListener {
	final WriteNewActivity activity;

    WriteNewDismissListener(WriteNewActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
		activity.photoDialog.dismiss();
	}
}
