package com.lorrazo.weexun.ui;

import android.view.View;

final class CommentActionClickListener
        implements View.OnClickListener
{

    CommentActionClickListener(CommentActivity commentactivity)
    {
        activity = commentactivity;
    }

    public final void onClick(View view)
    {
        // Forwards the click to CommentActivity.sendVoiceComment with the owning activity.
        CommentActivity.sendVoiceComment(activity);
    }

    private final CommentActivity activity;
}
