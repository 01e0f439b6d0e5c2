/*
 * Shows a yes/no dialog whose message includes activity.contentTitle. Yes goes to
 * CloseConfirmYesListener, which changes the job status with code 3. No goes to
 * CloseConfirmNoListener, which only cancels the dialog.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class ContentCloseConfirmListener
        implements android.view.View.OnClickListener
{

    ContentCloseConfirmListener(ContentActivity contentactivity)
    {
        activity = contentactivity;
    }

    public final void onClick(View view)
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle("\u6e29\u99a8\u63d0\u793a");
        // setCancelable(false) stops the back key from closing the dialog, so only one of the two
        // buttons can close it.
        builder.setMessage((new StringBuilder("\u60a8\u786e\u5b9a\u5173\u95ed\u6b64")).append(activity.contentTitle).append("?").toString()).setCancelable(false).setPositiveButton("\u662f", new CloseConfirmYesListener(ContentCloseConfirmListener.this)).setNegativeButton("\u5426", new CloseConfirmNoListener(ContentCloseConfirmListener.this));
        builder.create().show();
    }

    final ContentActivity activity;
}
