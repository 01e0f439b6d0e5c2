/*
 * Shows a yes/no dialog asking to finish the item named by activity.contentTitle. Yes goes to
 * FinishConfirmYesListener, which changes the job status with code 2. No goes to
 * FinishConfirmNoListener, which only cancels. setCancelable(false) stops the back key from
 * closing the dialog.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class ContentFinishConfirmListener
        implements android.view.View.OnClickListener
{

    ContentFinishConfirmListener(ContentActivity contentactivity)
    {
        activity = contentactivity;
    }

    public final void onClick(View view)
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle("\u6e29\u99a8\u63d0\u793a");
        builder.setMessage((new StringBuilder("\u60a8\u786e\u5b9a\u5b8c\u6210\u6b64")).append(activity.contentTitle).append("?").toString()).setCancelable(false).setPositiveButton("\u662f", new FinishConfirmYesListener(ContentFinishConfirmListener.this)).setNegativeButton("\u5426", new FinishConfirmNoListener(ContentFinishConfirmListener.this));
        builder.create().show();
    }

    final ContentActivity activity;
}
