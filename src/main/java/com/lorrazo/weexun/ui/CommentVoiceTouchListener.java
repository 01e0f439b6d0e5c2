/*
 * Drives press-and-hold voice recording for CommentActivity. Pressing starts AudioRecorder under a
 * new file name, and releasing or cancelling stops it. The clip is then kept or dropped by its
 * length in whole seconds. A kept clip becomes activity.voice and is stored in voiceFileMap under
 * its file name, which the play and delete listeners rely on. When recording cannot start, or a
 * clip is too short, the talk-again tip is shown and scheduleDelayedSubmit is called.
 */
package com.lorrazo.weexun.ui;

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

final class CommentVoiceTouchListener
        implements View.OnTouchListener
{

    CommentVoiceTouchListener(CommentActivity commentactivity)
    {
        activity = commentactivity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        switch (motionevent.getAction())
        {
            // Move events need no handling while the finger stays down.
            case MotionEvent.ACTION_MOVE:
            default:
                break;

            // Pressing resets the tip state and names the file as the user id followed by the
            // current millis and ".amr". For example, user 42 at 1000 gives "421000.amr".
            case MotionEvent.ACTION_DOWN:
                activity.talkLayout.setVisibility(View.VISIBLE);
                activity.talkAgainLayout.setVisibility(View.GONE);
                activity.talkAgainShown = false;
                activity.pressToTalkLayout.setBackgroundResource(R.drawable.write_comment_voice_ly_bg_n);
                activity.voiceNoticeText.setText(activity.getString(R.string.loosen_stop_talk));
                activity.voiceFileName = (new StringBuilder(String.valueOf(String.valueOf(MyApp.getInstance().getUserId())))).append(String.valueOf(System.currentTimeMillis())).append(".amr").toString();
                try
                {
                    // startRecording returns the start time, which is later subtracted from the
                    // stop time. So voiceStartTime is set here, before any up event can use it.
                    activity.voiceStartTime = AudioRecorder.startRecording(activity.voiceFileName);
                }
                catch (IllegalStateException illegalstateexception)
                {
                    activity.talkLayout.setVisibility(View.GONE);
                    activity.talkAgainLayout.setVisibility(View.VISIBLE);
                    activity.talkAgainShown = true;
                    illegalstateexception.printStackTrace();
                    activity.scheduleDelayedSubmit();
                    return true;
                }
                catch (IOException ioexception)
                {
                    activity.talkLayout.setVisibility(View.GONE);
                    activity.talkAgainLayout.setVisibility(View.VISIBLE);
                    activity.scheduleDelayedSubmit();
                    activity.talkAgainShown = true;
                    ioexception.printStackTrace();
                }
                break;

            // Up and cancel both stop recording, so a gesture taken over by a parent view
            // still ends the recording.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                try
                {
                    // The time returned by stopRecording is paired with voiceStartTime to work out
                    // the clip length below.
                    activity.voiceEndTime = AudioRecorder.stopRecording();
                    activity.talkLayout.setVisibility(View.GONE);
                    activity.talkAgainLayout.setVisibility(View.GONE);
                    activity.talkAgainShown = false;
                    // The difference is divided by 1000 and truncated. A difference of 1999 gives
                    // 1, which is below 2 and dropped; a difference of 2000 gives 2 and is kept.
                    activity.voiceDuration = (int)((activity.voiceEndTime - activity.voiceStartTime) / 1000L);
                    // A clip that is too short is dropped. Its name and duration are cleared, the
                    // press-to-talk look is restored, and the talk-again tip is shown with
                    // scheduleDelayedSubmit called.
                    if (activity.voiceDuration < 2)
                    {
                        activity.talkLayout.setVisibility(View.GONE);
                        activity.talkAgainLayout.setVisibility(View.VISIBLE);
                        activity.scheduleDelayedSubmit();
                        activity.talkAgainShown = true;
                        activity.pressToTalkLayout.setBackgroundResource(R.drawable.write_comment_voice_ly_bg_h);
                        activity.voiceNoticeText.setText(activity.getString(R.string.pressed_to_talk));
                        activity.voiceDuration = 0;
                        activity.voiceFileName = "";
                        return true;
                    }
                    activity.voiceTimeText.setText(ContentUtils.formatQuotedId(activity.voiceDuration));
                    activity.talkDoneLayout.setVisibility(View.VISIBLE);
                    activity.pressToTalkLayout.setVisibility(View.GONE);
                    // The old and new names both get the generated file name. voiceFileMap then
                    // maps that name to a File at the same ".record/" path the play and delete
                    // listeners rebuild.
                    activity.voice = new Voice();
                    activity.voice.setTime(activity.voiceDuration);
                    activity.voice.setNewName(activity.voiceFileName);
                    activity.voice.setOldName(activity.voiceFileName);
                    activity.voiceFileMap.put(activity.voiceFileName, new File((new StringBuilder(String.valueOf(AppConstants.externalStoragePath))).append(MyApp.getSavePath()).append(".record/").append(activity.voiceFileName).toString()));
                }
                catch (Exception exception)
                {
                    activity.pressToTalkLayout.setBackgroundResource(R.drawable.write_comment_voice_ly_bg_h);
                    activity.voiceNoticeText.setText(activity.getString(R.string.pressed_to_talk));
                    exception.printStackTrace();
                }
                break;
        }
        // Returning true consumes every event, move included, so this view keeps getting the
        // gesture until up or cancel.
        return true;
    }

    private final CommentActivity activity;
}
