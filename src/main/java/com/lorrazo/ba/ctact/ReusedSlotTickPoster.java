/*
 * Periodic tick runnable: it sends the helper's handler a message with what set to item.what, then
 * reposts itself after item.delayMillis, so it runs again and again until removed.
 */
package com.lorrazo.ba.ctact;

import android.os.Message;

class ReusedSlotTickPoster implements Runnable{
	private  final CtThreadListItem item;
	private CtActivityHelper helper;
	ReusedSlotTickPoster(CtActivityHelper activityHelper,
			CtThreadListItem item) {
		helper = activityHelper;
		this.item = item;
	}
	@Override
    public void run() {
        Message msg = new Message();
        msg.what = item.what;
        helper.handler.sendMessage(msg);
        helper.handler.postDelayed(this,item.delayMillis);
    }
}
