/*
 * Runs press-and-hold voice recording on the activity's talk button. Pressing shows the talking
 * popup, builds a file name from the user id and the current time, and starts AudioRecorder.
 * Releasing or cancelling stops the recorder and works out the length in whole seconds, then
 * either discards a clip under two seconds or stores it as the activity's Voice and in
 * voiceFileMap. Failures show the fail popup, which scheduleDismiss closes 1.1 seconds later
 * through DismissTimerTask and VoiceDismissHandler. All state lives in the activity's fields,
 * shared with the play and delete listeners.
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

final class VoiceTouchListener implements
		View.OnTouchListener {
	/**
	 * Display density multiplier used to turn the 150-unit popup offset into pixels; at density 2,
	 * popups sit 300 px above the button's top.
	 */
	private final float density;

	VoiceTouchListener(VoaCommitActivity activity,float density){
		this.activity = activity;
		this.density = density;
	}
	// 1.1秒后关闭录音失败提示框
	private synchronized void scheduleDismiss(){
		// A new handler and timer task are made on each call. The handler binds to the calling
		// thread's Looper, so this must run on a thread that has one, as onTouch does.
		VoiceDismissHandler handler = new VoiceDismissHandler(this);
		ContentUtils.runOnceAfter(new DismissTimerTask(this,handler), 1100);
	}
	final VoaCommitActivity activity;
	@Override
	public final boolean onTouch(View btn, MotionEvent event) {
		// The button's screen position is read on every event to anchor the popups, whose y
		// position is loc[1] minus density*150.
		int loc[] = new int[2];
		btn.getLocationOnScreen(loc);
		switch (event.getAction()) {
		// 如果是按下
		case MotionEvent.ACTION_DOWN:
            // 更换成正常的背景图片
            activity.pressTalkLayout
                    .setBackgroundResource(R.drawable.write_comment_voice_ly_bg_short_n);
            activity.voiceNoticeText
                    .setText(activity.getString(R.string.loosen_stop_talk));
            // 消除最短时间提示框
            if (activity.talkFailPopup != null) {
                activity.talkFailPopup.dismiss();
            }
            // 显示说话提示框
            if (activity.talkNoticePopup != null) {
                activity.talkNoticePopup.showAtLocation(btn, Gravity.TOP
                        | Gravity.CENTER_HORIZONTAL, 0,
                        loc[1] - (int) (density * 150));
            }
            // 创建语音文件名称
            activity.firstVoiceName = String.valueOf(MyApp.getInstance().getUserId())
                    + System.currentTimeMillis() + ".amr";
            // 开始录音
            try {
                // The value returned by startRecording is kept as recordStartTime, and
                // stopRecording's value is later subtracted from it.
                activity.recordStartTime = AudioRecorder
                        .startRecording(activity.firstVoiceName);

            } catch (IllegalStateException e) {
                if (activity.talkFailPopup != null) {
                    activity.talkFailPopup.showAtLocation(btn,
                            Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                            loc[1] - (int) (density * 150));
                    scheduleDismiss();
                }
                if (activity.talkNoticePopup != null) {
                    activity.talkNoticePopup.dismiss();
                }
                e.printStackTrace();
            } catch (IOException e) {
                if (activity.talkFailPopup != null) {
                    activity.talkFailPopup.showAtLocation(btn,
                            Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                            loc[1] - (int) (density * 150));
                    scheduleDismiss();
                }
                if (activity.talkNoticePopup != null) {
                    activity.talkNoticePopup.dismiss();
                }
                e.printStackTrace();
            }
			break;
		// 如果是弹起
		case MotionEvent.ACTION_UP:
		// ACTION_CANCEL is handled like ACTION_UP, so an interrupted gesture still stops the
		// recorder.
		case MotionEvent.ACTION_CANCEL:
			try {
                //结束录音
				activity.recordEndTime = AudioRecorder
						.stopRecording();
                //消除说话提示框
                if (activity.talkNoticePopup != null) {
                    activity.talkNoticePopup.dismiss();
                }
                if (activity.talkFailPopup != null) {
                    activity.talkFailPopup.dismiss();
                }
                //获取语音时长
                activity.voiceCount = (int) ((activity.recordEndTime - activity.recordStartTime) / 1000);
                //判断语音时长
                if (activity.voiceCount < 2) {
                    //必须持续2s以上
                    if (activity.talkFailPopup != null) {
                        activity.talkFailPopup.showAtLocation(btn,
                                Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                                loc[1] - (int) (density * 150));
                        scheduleDismiss();
                    }
                    // A short clip resets the layouts and fields but is never put in voiceFileMap,
                    // and no file is deleted here.
                    activity.talkDoneLayout.setVisibility(View.GONE);
                    activity.pressTalkLayout.setVisibility(View.VISIBLE);
                    activity.pressTalkLayout
                            .setBackgroundResource(R.drawable.write_comment_voice_ly_bg_short_h);
                    activity.voiceNoticeText
                            .setText(activity.getString(R.string.pressed_to_talk));
                    activity.voiceCount = 0;
                    activity.firstVoiceName = "";
                } else {

                    activity.voiceTimeText.setText(ContentUtils.formatQuotedId(activity.voiceCount));
                    // A kept clip gets a fresh Voice that uses the same name as both old and new
                    // name, and its file is registered in voiceFileMap under that name.
                    activity.voice = new Voice();
                    activity.voice.setTime(activity.voiceCount);
                    activity.voice.setNewName(activity.firstVoiceName);
                    activity.voice.setOldName(activity.firstVoiceName);
                    activity.voiceFileMap.put(activity.firstVoiceName, new File(
                            AppConstants.externalStoragePath + MyApp.getSavePath()
                                    + ".record/" + activity.firstVoiceName));
                    activity.talkDoneLayout.setVisibility(View.VISIBLE);
                    activity.pressTalkLayout.setVisibility(View.GONE);

                }
			} catch (Exception e) {
                //录音失败  提示信息
                if (activity.talkFailPopup != null) {
                    // Any exception on release, including one from stopRecording, shows the fail
                    // popup and resets the button look. Unlike the short-clip path, it leaves
                    // voiceCount, firstVoiceName and the layout visibility unchanged.
                    activity.talkFailPopup.showAtLocation(btn, Gravity.TOP
                            | Gravity.CENTER_HORIZONTAL, 0,
                            loc[1] - (int) (density * 150));
                    scheduleDismiss();
                }
                activity.pressTalkLayout
                        .setBackgroundResource(R.drawable.write_comment_voice_ly_bg_short_h);
                activity.voiceNoticeText
                        .setText(activity.getString(R.string.pressed_to_talk));
                e.printStackTrace();
            }

			break;

		default:
			break;
		}
		// Returning true consumes every event, so the button keeps receiving the gesture up to
		// ACTION_UP.
		return true;
	}
}
