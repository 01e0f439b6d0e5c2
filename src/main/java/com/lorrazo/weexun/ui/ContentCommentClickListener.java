/*
 * Starts CommentActivity for the current talk, passing its id as "pid" and "talkId", with
 * write_param 7 and type 5. This matches the intent built by the comment-button and reply
 * listeners.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

final class ContentCommentClickListener
        implements android.view.View.OnClickListener
{

    ContentCommentClickListener(ContentActivity contentactivity)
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
