/*
 * Negative button of the start confirmation dialog. It only cancels the dialog, so the job status
 * is not changed.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;

final class StartConfirmNoListener
        implements android.content.DialogInterface.OnClickListener
{

    StartConfirmNoListener(ContentStartConfirmListener contentstartconfirmlistener)
    {
        owner = contentstartconfirmlistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }

    final ContentStartConfirmListener owner;
}
