/*
 * Handler that closes the activity's recording-failure popup when it gets message 1, which
 * DismissTimerTask sends; any other message is ignored.
 */
package com.lorrazo.weexun.ui;

import android.os.Handler;
import android.os.Message;

final class VoiceDismissHandler extends Handler {
	final VoiceTouchListener owner;
	VoiceDismissHandler(VoiceTouchListener owner) {
		super();
		this.owner = owner;
	}
	@Override
	public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (owner.activity.talkFailPopup != null) {
            	owner.activity.talkFailPopup.dismiss();
            }
		}
	}
}
