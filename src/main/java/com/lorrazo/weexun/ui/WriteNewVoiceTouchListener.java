/*
 * Implements press-and-hold voice recording for the writing screen. A press starts recording under
 * a new .amr name and shows the talk popup. Release or cancel stops it, measures the length in
 * whole seconds, and either keeps the clip in activity.voiceFiles or discards it. On failure
 * talkFailPopup is shown, and scheduleDismiss later closes it through VoiceDismissTask and
 * VoiceDismissHandler2.
 */
package com.lorrazo.weexun.ui;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.AudioRecorder;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.datatype.AppConstants;
import com.lorrazo.weexun.datatype.Voice;

import java.io.File;
import java.io.IOException;

final class WriteNewVoiceTouchListener implements android.view.View.OnTouchListener {
	final WriteNewActivity activity;

    WriteNewVoiceTouchListener(WriteNewActivity activity) {
        super();
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
		int[] location = new int[2];
		// This is the screen position of the pressed view; location[1], its top edge, anchors both
		// popups.
		v.getLocationOnScreen(location);
		switch(event.getAction()){
		
			case MotionEvent.ACTION_DOWN:
				activity.pressTalkLayout.setBackgroundResource(R.drawable.write_comment_voice_ly_bg_short_n);//话筒按下后的背景
				activity.voiceNoticeTv.setText(activity.getString(R.string.loosen_stop_talk));//话筒按下后的文字提示变为放开停止
				if(activity.talkFailPopup!=null)
					activity.talkFailPopup.dismiss();
				// 150 times density converts 150 dp to pixels, so at a density of 2 the popup sits
				// 300 pixels above the view's top.
				if (activity.talkPopup != null){
					// Display popup at the specified location
					activity.talkPopup.showAtLocation(v, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,location[1] - (int) (150 * activity.getResources().getDisplayMetrics().density));
				}
				/*
				 * 开始录音
				 */
				activity.voiceName = String.valueOf(MyApp.getInstance().getUserId()) + String.valueOf(System.currentTimeMillis()) + ".amr";
				// The name joins the user id and the current milliseconds, so each press gets a
				// new name; the returned start time is kept for the length calculation on release.
				try {
					activity.recordStartTime = AudioRecorder.startRecording(activity.voiceName);
				} catch (IllegalStateException e) {
					// If recording cannot start, the talk popup is withdrawn and the failure popup
					// is shown, then closed after a delay.
					if(activity.talkFailPopup!=null){
						activity.talkFailPopup.showAtLocation(v, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] - (int) (150 * activity.getResources().getDisplayMetrics().density));
						scheduleDismiss();
					}
					if(activity.talkPopup!=null)
						activity.talkPopup.dismiss();
					e.printStackTrace();
				} catch (IOException e) {		
					if(activity.talkFailPopup!=null){
						activity.talkFailPopup.showAtLocation(v, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] - (int) (150 * activity.getResources().getDisplayMetrics().density));
						scheduleDismiss();
					}
					if(activity.talkPopup!=null)
						activity.talkPopup.dismiss();
					e.printStackTrace();
				}
				break;	
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				/*
				 * 停止录音
				 */
				try {
					activity.recordStopTime = AudioRecorder.stopRecording();
					if(activity.talkPopup!=null)
						activity.talkPopup.dismiss();//先让其消失，让用户知道已经录音完毕
					if(activity.talkFailPopup!=null)
						activity.talkFailPopup.dismiss();
					
					// Seconds are truncated: a 1900 ms clip gives 1 and is rejected below, while
					// 2000 ms gives 2 and is kept.
					activity.voiceTime =  (int)((activity.recordStopTime-activity.recordStartTime)/1000);
					if(activity.voiceTime < 2) {
						//录音时间过短，提示失败
						if(activity.talkFailPopup!=null){
							activity.talkFailPopup.showAtLocation(v, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] - (int) (150 * activity.getResources().getDisplayMetrics().density));
							scheduleDismiss();
						}
						activity.talkDoneLayout.setVisibility(View.GONE);//播放按钮
						activity.pressTalkLayout.setVisibility(View.VISIBLE);
						activity.pressTalkLayout.setBackgroundResource(R.drawable.write_comment_voice_ly_bg_short_h);//话筒按下前的背景
						activity.voiceNoticeTv.setText(activity.getString(R.string.pressed_to_talk));//话筒按下前的文字提示
						// Resetting both fields marks that there is no recording, which
						// WriteNewSubmitListener checks before uploading voice or requiring text.
						activity.voiceTime = 0;
						activity.voiceName = "";
						}else{
						activity.voiceTimeTv.setText(ContentUtils.formatQuotedId(activity.voiceTime));
						activity.voice = new Voice();
						activity.voice.setTime(activity.voiceTime);
						activity.voice.setNewName(activity.voiceName);
						activity.voice.setOldName(activity.voiceName);
						/*
						 * 将当前录音文件放入容器，发布时上传
						 */
						activity.voiceFiles.put(activity.voiceName,		
							new File(AppConstants.externalStoragePath+MyApp.getSavePath()+".record/"+activity.voiceName));
					
						activity.talkDoneLayout.setVisibility(View.VISIBLE);
						activity.pressTalkLayout.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					// Any failure while stopping shows the failure popup and restores the idle
					// button look.
					if(activity.talkFailPopup!=null){
						activity.talkFailPopup.showAtLocation(v, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] - (int) (150 * activity.getResources().getDisplayMetrics().density));
						scheduleDismiss();
					}
					activity.pressTalkLayout.setBackgroundResource(R.drawable.write_comment_voice_ly_bg_short_h);//话筒按下前的背景
					activity.voiceNoticeTv.setText(activity.getString(R.string.pressed_to_talk));
					e.printStackTrace();
				}
				break;		
		}
		// Returning true consumes the touch, which lets this listener receive the later UP or
		// CANCEL after a DOWN.
		return true;
	}
	/**
	 * The handler is created on the calling thread, which is the UI thread when called from
	 * onTouch, and VoiceDismissTask is scheduled with a delay of 1100.
	 */
	private synchronized void scheduleDismiss() {
		VoiceDismissHandler2 handler = new VoiceDismissHandler2(this);
		ContentUtils.runOnceAfter(new VoiceDismissTask(this,handler), 1100);
	}
}
