/*
 * Runs the delayed dismissal of the recording-failed popup on the thread whose looper this handler
 * was created on.
 */
package com.lorrazo.weexun.ui;

import android.os.Handler;
import android.os.Message;

final class VoiceDismissHandler2 extends Handler {
	final WriteNewVoiceTouchListener voiceListener;

    VoiceDismissHandler2(WriteNewVoiceTouchListener voiceListener) {
        super();
        this.voiceListener = voiceListener;
    }

    public void handleMessage(Message message) {
		switch (message.what) {
		// Message 1 is the only one acted on, and VoiceDismissTask is what posts it.
		case 1:
			if(voiceListener.activity.talkFailPopup!=null){
				try{
					voiceListener.activity.talkFailPopup.dismiss();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}
}
