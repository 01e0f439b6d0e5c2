/*
 * Runs on a Timer thread and only sends message 1 to the handler, which does the actual work on
 * its own thread.
 */
package com.lorrazo.ewb.component;

import android.os.Handler;

import java.util.TimerTask;

final class DismissTimerTask extends TimerTask {

	final PressTalkButton button;
	private final Handler handler;

	DismissTimerTask(final PressTalkButton button, final Handler handler) {
		super();
		this.button = button;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		handler.sendEmptyMessage(1);
	}
}
