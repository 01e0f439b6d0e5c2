/*
 * Toggles voice playback for a tapped list row. A playing voice is stopped; otherwise playback
 * starts from a local record file, or the file is downloaded first. The row's play button and
 * progress bar are passed along to the player or downloader.
 */
package com.lorrazo.weexun.common;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.AppConstants;
import com.lorrazo.weexun.datatype.Voice;
import com.lorrazo.weexun.fetch.VoiceDownloader;

import java.io.IOException;

final class VoiceItemClickListener implements AdapterView.OnItemClickListener {
    private final Context context;

    VoiceItemClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Voice voice = (Voice)parent.getItemAtPosition(position);
        ImageView ib_play = (ImageView)view.findViewById(R.id.voice_play_ib);
        ProgressBar pb = (ProgressBar)view.findViewById(R.id.voice_play_pb);
        // Record files live in the .record folder under the app save path on external storage.
        String recordPath = String.valueOf(AppConstants.externalStoragePath) + MyApp.getSavePath() + ".record/";
        // A tap on the voice that is playing only stops it, giving a play and stop toggle.
        if (voice.isPlay()) {
            VoicePlayer.stop();
        } else {
            // Playback is stopped before a new start, so two voices are not started together.
            VoicePlayer.stop();
            // The new file name is tried before the old one; if neither exists locally, the voice
            // is downloaded under its new name.
            if (ContentUtils.recordFileExists(voice.getNewName())) {
                try {
                    VoicePlayer.play(voice, String.valueOf(recordPath) + voice.getNewName(), ib_play, pb);
                } catch (IllegalArgumentException e) {
                    // Playback errors are only printed, and the user sees no message.
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (ContentUtils.recordFileExists(voice.getOldName())) {
                try {
                    VoicePlayer.play(voice, String.valueOf(recordPath) + voice.getOldName(), ib_play, pb);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                new VoiceDownloader(this.context, voice, voice.getUrl(), voice.getNewName(), ib_play, pb).startDownload();
            }
        }
    }
}
