/*
 * Toggles playback of the recorded voice comment. A tap while activity.voice is playing stops
 * VoicePlayer. Otherwise the clip is played from the ".record/" folder, but only if that file
 * exists.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.common.VoicePlayer;
import com.lorrazo.weexun.datatype.AppConstants;

import java.io.File;
import java.io.IOException;

final class CommentVoicePlayListener
        implements View.OnClickListener
{

    CommentVoicePlayListener(CommentActivity commentactivity)
    {
        activity = commentactivity;
    }

    public final void onClick(View view)
    {
        // activity.voice is the Voice that CommentVoiceTouchListener builds once a recording of at
        // least 2 seconds has been kept.
        if (activity.voice.isPlay())
        {
            VoicePlayer.stop();
            return;
        }
        try
        {
            // The path is rebuilt in the same way for the play call. If the file is missing, a
            // short toast is shown instead of playing.
            if ((new File((new StringBuilder(String.valueOf(AppConstants.externalStoragePath))).append(MyApp.getSavePath()).append(".record/").append(activity.voiceFileName).toString())).exists())
            {
                VoicePlayer.play(activity.voice, (new StringBuilder(String.valueOf(AppConstants.externalStoragePath))).append(MyApp.getSavePath()).append(".record/").append(activity.voiceFileName).toString(), activity.voicePlayImage, activity.voicePlayProgress);
                return;
            } else
            {
                MyApp.showAppShortToast("\u6587\u4ef6\u4e0d\u5b58\u5728");
                return;
            }
        }
        catch (IllegalArgumentException illegalargumentexception)
        {
            illegalargumentexception.printStackTrace();
            return;
        }
        catch (SecurityException securityexception)
        {
            securityexception.printStackTrace();
            return;
        }
        catch (IllegalStateException illegalstateexception)
        {
            illegalstateexception.printStackTrace();
            return;
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    private final CommentActivity activity;
}
