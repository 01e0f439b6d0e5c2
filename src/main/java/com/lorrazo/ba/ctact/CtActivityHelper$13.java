package com.lorrazo.ba.ctact;

import android.os.Message;

class CtActivityHelper$13 implements Runnable{
	private final CtActivityHelper$CtThreadListItem item;
	private CtActivityHelper helper;
	
    CtActivityHelper$13(CtActivityHelper activityHelper,
			CtActivityHelper$CtThreadListItem item) {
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
