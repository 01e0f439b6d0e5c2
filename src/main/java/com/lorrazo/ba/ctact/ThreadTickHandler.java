/*
 * Handler that turns each tick message into a click: msg.what indexes helper.threads, and a value
 * outside the list is ignored. Before clicking item.clickview, it stores NAME_STARTTICK and
 * NAME_CURTICK, for example poll_STARTTICK when the name is poll, as millisecond text in the data
 * map of item.view, so the clicked view's commands can read them.
 */
package com.lorrazo.ba.ctact;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Map;

class ThreadTickHandler extends Handler{
	private CtActivityHelper helper;
	ThreadTickHandler(CtActivityHelper activityHelper) {
		helper = activityHelper;
	}

	@Override
    public void handleMessage(Message msg) {
        if (msg.what>=0&&msg.what<helper.threads.size()) {
            CtThreadListItem item = helper.threads.get(msg.what);
            View tv = CtActEnvHelper.findActSubviewOfCtName(helper.theAct,item.view,item.clickview);
            if (tv!=null){
                Map tagMap = CtActEnvHelper.getDataMapOfView(item.view);
                tagMap.put(item.name+"_STARTTICK",Long.toString(item.startTick));
                long curTick = System.currentTimeMillis();
                tagMap.put(item.name+"_CURTICK",Long.toString(curTick));
                helper.doViewClicked(tv);
            }
        }

        super.handleMessage(msg);
    }
}
