/*
 * Opens WriteNewActivity to approve the current talk, with write_param 3 and spResult 2, and
 * passes spFinished as "isLastSppeople". While spPending is true, meaning the activity is still
 * checking whether more approvers can be added, it only shows a toast.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

import com.lorrazo.ba.net.UserApp;

final class ContentApproveClickListener
        implements android.view.View.OnClickListener
{

    ContentApproveClickListener(ContentActivity contentactivity)
    {
        activity = contentactivity;
    }

    public final void onClick(View view)
    {
        if (!activity.spPending)
        {
            Intent intent = new Intent();
            intent.setClass(activity, com.lorrazo.weexun.ui.WriteNewActivity.class);
            intent.putExtra("title", "\u5ba1\u6279\u540c\u610f");
            intent.putExtra("write_param", 3);
            intent.putExtra("pid", activity.talk.getId());
            // ContentRejectClickListener sends the same extras with spResult 1 and a different
            // title. Those are the only differences between the two.
            intent.putExtra("spResult", 2);
            intent.putExtra("isLastSppeople", activity.spFinished);
            activity.startActivity(intent);
        } else
        {
        	UserApp.showShortToast(activity, "\u6b63\u5728\u9a8c\u8bc1\u662f\u5426\u53ef\u4ee5\u6dfb\u52a0\u4e0b\u4e00\u6279\u5ba1\u6279\u4eba");
        }
    }

    final ContentActivity activity;
}
