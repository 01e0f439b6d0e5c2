/*
 * Toggles playback of the activity's recorded voice clip. If the voice is playing, VoicePlayer is
 * stopped. Otherwise the file at externalStoragePath + MyApp.getSavePath() + ".record/" +
 * voiceName is played, driving the activity's play button and progress bar. A fixed toast is shown
 * when the file is missing. Exceptions thrown while starting playback are printed and swallowed.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.common.VoicePlayer;
import com.lorrazo.weexun.datatype.AppConstants;

import java.io.File;
import java.io.IOException;

final class VoicePlayClickListener2 implements android.view.View.OnClickListener
{

	VoicePlayClickListener2(WriteNewActivity activity) {
		this.activity = activity;
    }

	public final void onClick(View view1)
    {
        if(activity.voice.isPlay()) {
            VoicePlayer.stop();
        } else {
            // Both branches call stop, so any current playback is halted before a new clip is
            // started.
            VoicePlayer.stop();
            try
            {
                File file = new File((new StringBuilder(String.valueOf(AppConstants.externalStoragePath))).append(MyApp.getSavePath()).append(".record/").append(activity.voiceName).toString());
                if(file.exists())
                {
                	VoicePlayer.play(activity.voice, (new StringBuilder(String.valueOf(AppConstants.externalStoragePath))).append(MyApp.getSavePath()).append(".record/").append(activity.voiceName).toString(), activity.voicePlayBtn, activity.voicePlayBar);
				}else
                {
                    MyApp.showAppShortToast((new StringBuilder("\u6587\u4EF6\u4E0D\u5B58\u5728")).toString());
                }
            }
            catch(IllegalArgumentException illegalargumentexception)
            {
                illegalargumentexception.printStackTrace();
            }
            catch(SecurityException securityexception)
            {
                securityexception.printStackTrace();
            }
            catch(IllegalStateException illegalstateexception)
            {
                illegalstateexception.printStackTrace();
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
            }
        }
    }

    final WriteNewActivity activity;
}
