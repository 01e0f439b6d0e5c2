/*
 * Dialog button handler that removes the attached location: it restores the fixed placeholder text
 * on the site label, empties address and clears locationSet.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;

final class ResetLocationListener implements android.content.DialogInterface.OnClickListener
{

	ResetLocationListener(WriteNewActivity activity) {
		this.activity = activity;
	}

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.localSiteTv.setText("\u663E\u793A\u5F53\u524D\u4F4D\u7F6E");
        activity.address = "";
        activity.locationSet = false;
    }

    final WriteNewActivity activity;
}
