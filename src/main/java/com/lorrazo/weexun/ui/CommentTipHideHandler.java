/*
 * Runs on the handler's thread and reacts only to message 1, which HideTipTimerTask sends. On that
 * message it hides CommentActivity's talk-again tip layout.
 */
package com.lorrazo.weexun.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CommentTipHideHandler extends Handler
{

    CommentTipHideHandler(CommentActivity commentactivity)
    {
        activity = commentactivity;
    }

    public final void handleMessage(Message message)
    {
        // Any other message code is ignored. The null check skips hiding when the layout has not
        // been set.
        if (message.what == 1 && activity.talkAgainLayout != null)
            activity.talkAgainLayout.setVisibility(View.GONE);
    }

    private final CommentActivity activity;
}
