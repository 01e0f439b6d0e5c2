/*
 * Dialog button handler that drops a pending post: it clears WeiXunHelper's post cache, sets the
 * activity's posting flag back to false, then dismisses the dialog.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;

import com.lorrazo.weexun.common.WeiXunHelper;

final class CancelRecordListener implements android.content.DialogInterface.OnClickListener
{

	CancelRecordListener(WriteNewActivity activity) {
		this.activity = activity;		
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        WeiXunHelper.clearPostCache();
        activity.posting = false;
        dialoginterface.dismiss();
    }

    final WriteNewActivity activity;
}
