/*
 * Runs on the Timer's thread and only sends message 1 to the given handler. Message 1 is the code
 * CommentTipHideHandler reacts to, so the tip is hidden on the handler's thread.
 */
package com.lorrazo.weexun.ui;

import android.os.Handler;

import java.util.TimerTask;

final class HideTipTimerTask extends TimerTask
{

    HideTipTimerTask(CommentActivity commentactivity, Handler handler)
    {
        activity = commentactivity;
        this.handler = handler;
    }

    public final void run()
    {
        handler.sendEmptyMessage(1);
    }

    private final Handler handler;
    final CommentActivity activity;
}
