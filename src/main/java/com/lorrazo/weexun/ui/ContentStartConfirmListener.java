/*
 * Shows a yes/no dialog asking to start the item named by activity.contentTitle. Yes goes to
 * StartConfirmYesListener, which changes the job status with code 1. No goes to
 * StartConfirmNoListener, which only cancels. setCancelable(false) stops the back key from closing
 * the dialog.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class ContentStartConfirmListener
        implements android.view.View.OnClickListener
{

    ContentStartConfirmListener(ContentActivity contentactivity)
    {
        activity = contentactivity;
    }

    public final void onClick(View view)
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle("\u6e29\u99a8\u63d0\u793a");
        builder.setMessage((new StringBuilder("\u60a8\u786e\u5b9a\u542f\u52a8\u6b64")).append(activity.contentTitle).append("?").toString()).setCancelable(false).setPositiveButton("\u662f", new StartConfirmYesListener(ContentStartConfirmListener.this)).setNegativeButton("\u5426", new StartConfirmNoListener(ContentStartConfirmListener.this));
        builder.create().show();
    }

    final ContentActivity activity;
}
