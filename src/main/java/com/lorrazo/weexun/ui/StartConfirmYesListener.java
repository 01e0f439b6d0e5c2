/*
 * Positive button of the dialog built by ContentStartConfirmListener. It asks ContentActivity to
 * change the job status of that listener's activity with code 1, then cancels the dialog.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;

final class StartConfirmYesListener
        implements android.content.DialogInterface.OnClickListener
{

    StartConfirmYesListener(ContentStartConfirmListener contentstartconfirmlistener)
    {
        owner = contentstartconfirmlistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        ContentActivity.changeJobStatus(owner.activity, 1);
        dialoginterface.cancel();
    }

    final ContentStartConfirmListener owner;
}
