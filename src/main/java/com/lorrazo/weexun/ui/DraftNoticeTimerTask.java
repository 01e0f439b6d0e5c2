/*
 * Timer job that closes the draft notice; a TimerTask runs on the Timer's own thread, not the UI
 * thread.
 */
package com.lorrazo.weexun.ui;

import java.util.TimerTask;

final class DraftNoticeTimerTask extends TimerTask
{
	final ShowDraftNoticeActivity activity;
	
	DraftNoticeTimerTask(ShowDraftNoticeActivity activity)
	{
	    this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.finish();
	}
}
