/*
 * Positive button of the dialog built by ContentFinishConfirmListener. It asks ContentActivity to
 * change the job status of that listener's activity with code 2, then cancels the dialog.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;

final class FinishConfirmYesListener
        implements android.content.DialogInterface.OnClickListener
{

    FinishConfirmYesListener(ContentFinishConfirmListener contentfinishconfirmlistener)
    {
        owner = contentfinishconfirmlistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        ContentActivity.changeJobStatus(owner.activity, 2);
        dialoginterface.cancel();
    }

    final ContentFinishConfirmListener owner;
}
