/*
 * Toggles playback of the current recording. If the activity's voice reports that it is playing,
 * VoicePlayer is stopped. Otherwise any playback is stopped, and the file named by firstVoiceName
 * is played, with the play button and progress view passed along.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.common.VoicePlayer;
import com.lorrazo.weexun.datatype.AppConstants;

import java.io.File;
import java.io.IOException;

final class VoicePlayClickListener implements
		View.OnClickListener {
	final VoaCommitActivity activity;
	VoicePlayClickListener(VoaCommitActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
        // 正在播放则停止播放
        if (activity.voice.isPlay()) {
        	VoicePlayer.stop();
        } else {
        	VoicePlayer.stop();
            try {
                // The path is built the same way as in VoiceTouchListener and
                // VoiceDeleteClickListener: external storage path, save path, .record/, then the
                // file name. A missing file shows a toast instead.
                if (new File(AppConstants.externalStoragePath + MyApp.getSavePath()
						+ ".record/" + activity.firstVoiceName).exists()) {
                	VoicePlayer.play(activity.voice,
                            AppConstants.externalStoragePath + MyApp.getSavePath()
                            + ".record/" + activity.firstVoiceName,
                            activity.voicePlayButton,activity.voicePlayProgress);
                } else {
                    MyApp.showAppShortToast("文件不存在");
                }

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }


	}
}
