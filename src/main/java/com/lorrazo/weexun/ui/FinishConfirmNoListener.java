/*
 * Negative button of the finish confirmation dialog. It only cancels the dialog, so the job status
 * is not changed.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;

final class FinishConfirmNoListener
        implements android.content.DialogInterface.OnClickListener
{

    FinishConfirmNoListener(ContentFinishConfirmListener contentfinishconfirmlistener)
    {
        owner = contentfinishconfirmlistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }

    final ContentFinishConfirmListener owner;
}
