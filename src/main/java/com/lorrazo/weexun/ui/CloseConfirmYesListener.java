/*
 * Positive button of the dialog built by ContentCloseConfirmListener. It asks ContentActivity to
 * change the job status of that listener's activity with code 3, then cancels the dialog.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;

final class CloseConfirmYesListener
        implements android.content.DialogInterface.OnClickListener
{

    CloseConfirmYesListener(ContentCloseConfirmListener contentcloseconfirmlistener)
    {
        owner = contentcloseconfirmlistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        ContentActivity.changeJobStatus(owner.activity, 3);
        dialoginterface.cancel();
    }

    final ContentCloseConfirmListener owner;
}
