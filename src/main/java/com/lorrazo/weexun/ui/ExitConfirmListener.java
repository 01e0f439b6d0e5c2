/*
 * Dialog button handler that leaves the writing screen without saving a draft: it calls
 * clearSavedObject, then finishes the activity.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;

final class ExitConfirmListener implements android.content.DialogInterface.OnClickListener
{

	ExitConfirmListener(WriteNewActivity activity) {
		this.activity = activity;
	}

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.clearSavedObject();
        activity.finish();
    }

    final WriteNewActivity activity;
}
