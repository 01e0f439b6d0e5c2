/*
 * Opens the source of the current talk. If WeiXunHelper.findTalkById returns it, a new
 * ContentActivity is started for it with intentFrom 1. Otherwise a loading dialog is shown,
 * openAgain is set to true, and a blog action with code 126 is sent for the current talk.
 */
package com.lorrazo.weexun.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.Talk;

final class ContentSourceClickListener
        implements android.view.View.OnClickListener
{

    ContentSourceClickListener(ContentActivity contentactivity)
    {
        activity = contentactivity;
    }

    public final void onClick(View view)
    {
        Talk sourceTalk = WeiXunHelper.findTalkById(activity.talk.getSourceId());
        if (sourceTalk != null)
        {
            Intent intent = new Intent(activity, com.lorrazo.weexun.ui.ContentActivity.class);
            intent.putExtra("talk", sourceTalk);
            intent.putExtra("intentFrom", 1);
            activity.startActivity(intent);
        } else
        {
            // The loading dialog is created once, not indeterminate and cancelable. When it is
            // reused, those same two settings are applied again before it is shown.
            if (activity.loadDialog == null)
                activity.loadDialog = ProgressDialog.show(activity, (new StringBuilder("\u67e5\u770b\u539f")).append(activity.getResources().getString(R.string.N_Str0001)).toString(), "\u52a0\u8f7d\u4e2d\u8bf7\u7a0d\u540e....", false, true);
            else
            {
                activity.loadDialog.setIndeterminate(false);
                activity.loadDialog.setCancelable(true);
                activity.loadDialog.show();
            }
            activity.openAgain = true;
            ContentUtils.sendBlogAction(activity.talk, 126);
        }
    }

    final ContentActivity activity;
}
