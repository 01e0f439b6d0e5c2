/*
 * Timer task that posts message 1 to the handler when it fires. VoiceDismissHandler then hides the
 * recording-failure popup on the handler's thread instead of the timer thread.
 */
package com.lorrazo.weexun.ui;

import android.os.Handler;

import java.util.TimerTask;

final class DismissTimerTask extends TimerTask {
	private final Handler handler;
	final VoiceTouchListener owner;
	DismissTimerTask(VoiceTouchListener owner,Handler handler){
		super();
		this.owner = owner;
		this.handler = handler;
	}
	@Override
	public final void run() {
		handler.sendEmptyMessage(1);
	}
}
