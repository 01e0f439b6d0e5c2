/*
 * Dialog button handler that calls clearSavedObject on the writing screen and then finishes it; no
 * draft is saved.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;

final class ExitListener implements android.content.DialogInterface.OnClickListener
{

	ExitListener(WriteNewActivity activity) {
		this.activity = activity;
	}

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.clearSavedObject();
        activity.finish();
    }

    final WriteNewActivity activity;
}
