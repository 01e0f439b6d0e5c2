/*
 * Opens WriteNewActivity to reject the current talk, with write_param 3 and spResult 1, and passes
 * spFinished as "isLastSppeople". While spPending is true it only shows a toast, as the approve
 * listener does.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

import com.lorrazo.ba.net.UserApp;

final class ContentRejectClickListener
        implements android.view.View.OnClickListener
{

    ContentRejectClickListener(ContentActivity contentactivity)
    {
        activity = contentactivity;
    }

    public final void onClick(View view)
    {
        if (!activity.spPending)
        {
            Intent intent = new Intent();
            intent.setClass(activity, com.lorrazo.weexun.ui.WriteNewActivity.class);
            intent.putExtra("title", "\u5ba1\u6279\u9a73\u56de");
            intent.putExtra("write_param", 3);
            intent.putExtra("pid", activity.talk.getId());
            // spResult 1 here, against 2 in ContentApproveClickListener, is the only extra that
            // differs apart from the title.
            intent.putExtra("spResult", 1);
            intent.putExtra("isLastSppeople", activity.spFinished);
            activity.startActivity(intent);
        } else
        {
        	UserApp.showShortToast(activity, "\u6b63\u5728\u9a8c\u8bc1\u662f\u5426\u53ef\u4ee5\u6dfb\u52a0\u4e0b\u4e00\u6279\u5ba1\u6279\u4eba");
        }
    }

    final ContentActivity activity;
}
