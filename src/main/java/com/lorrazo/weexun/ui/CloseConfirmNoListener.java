/*
 * Negative button of the close confirmation dialog. It only cancels the dialog, so the content's
 * job status is left as it was.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;

final class CloseConfirmNoListener
        implements android.content.DialogInterface.OnClickListener
{

    CloseConfirmNoListener(ContentCloseConfirmListener contentcloseconfirmlistener)
    {
        owner = contentcloseconfirmlistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }

    final ContentCloseConfirmListener owner;
}
