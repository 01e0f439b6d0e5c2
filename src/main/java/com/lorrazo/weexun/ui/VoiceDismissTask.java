/*
 * A timer task whose run only posts message 1 to the given handler, so the popup is dismissed on
 * the handler's thread and not on the timer's thread.
 */
package com.lorrazo.weexun.ui;

import android.os.Handler;

import java.util.TimerTask;

final class VoiceDismissTask extends TimerTask{
	final WriteNewVoiceTouchListener voiceListener;
	private final Handler handler;

    VoiceDismissTask(WriteNewVoiceTouchListener voiceListener, Handler handler) {
        super();
        this.voiceListener = voiceListener;
        this.handler = handler;
    }

    public void run() {
		handler.sendEmptyMessage(1);
	}
}
