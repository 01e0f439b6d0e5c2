/*
 * Opens CommentActivity for the current talk, passing its id as both "pid" and "talkId", with
 * write_param 7 and type 5. ContentCommentClickListener and ContentReplyClickListener build this
 * same intent.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

final class ContentCommentButtonListener
        implements android.view.View.OnClickListener
{

    ContentCommentButtonListener(ContentActivity contentactivity)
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
