/*
 * Starts CommentActivity to reply to the current talk. It uses the same extras as the two comment
 * listeners: the talk id as pid and talkId, write_param 7 and type 5.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

final class ContentReplyClickListener
        implements android.view.View.OnClickListener
{

    ContentReplyClickListener(ContentActivity contentactivity)
    {
        activity = contentactivity;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, com.lorrazo.weexun.ui.CommentActivity.class);
        intent.putExtra("pid", activity.talk.getId());
        intent.putExtra("write_param", 7);
        intent.putExtra("type", 5);
        intent.putExtra("talkId", activity.talk.getId());
        activity.startActivity(intent);
    }

    final ContentActivity activity;
}
