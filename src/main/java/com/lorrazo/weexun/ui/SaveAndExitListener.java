/*
 * Dialog button handler that saves a draft, clears the saved object and finishes the writing
 * screen, strictly in that order.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;

final class SaveAndExitListener implements android.content.DialogInterface.OnClickListener
{

	SaveAndExitListener(WriteNewActivity activity) {
		this.activity = activity;
	}

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.saveDraft();
        activity.clearSavedObject();
        activity.finish();
    }

    final WriteNewActivity activity;
}
