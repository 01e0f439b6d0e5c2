/*
 * Plays one voice clip at a time through a single static MediaPlayer, showing a progress bar in
 * place of the clip's play image while it runs. play sets the source and starts playback. stop or
 * VoiceCompletionListener puts the player back to idle and restores the views. The static fields
 * let all three share the current voice and views.
 */
package com.lorrazo.weexun.common;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lorrazo.weexun.datatype.Voice;

import java.io.IOException;

public final class VoicePlayer {
    static MediaPlayer player = new MediaPlayer();
    static ImageView playImage;
    static ProgressBar playProgress;
    static Voice playingVoice;

    private static AnimationDrawable animation = null;

    public static void stop() {
        // Only a playing player is reset; a paused one is left as is.
        if (player != null && player.isPlaying()) {
            player.pause();
            player.stop();
            player.reset();
            if (playImage != null) {
                playImage.setVisibility(View.VISIBLE);
            }
            if (playProgress != null) {
                playProgress.setVisibility(View.GONE);
            }
        }

        // The voice's flag is cleared even when nothing was playing.
        if (playingVoice != null) {
            playingVoice.setPlay(false);
        }
    }

    public static synchronized void play(Voice voice, String file, ImageView resume, ProgressBar progress) throws IOException {
        try {
            // The player must be idle here, meaning new or reset by stop or completion. Otherwise
            // setDataSource throws an IllegalStateException, which is not caught.
            player.setDataSource(file);
            playingVoice = voice;
            player.prepare();
        } catch (IOException e) {
            // Resetting returns the player to idle so the next play can set a source.
            player.reset();
            throw e;
        }
        player.start();
        if (playingVoice != null) {
            playingVoice.setPlay(true);
        }

        player.getCurrentPosition();
        player.getDuration();
        playImage = resume;
        playProgress = progress;
        if (playImage != null) {
            playImage.setVisibility(View.GONE);
        }

        if (playProgress != null) {
            playProgress.setVisibility(View.VISIBLE);
        }

        if (animation != null) {
            animation.start();
        }

        player.setOnCompletionListener(new VoiceCompletionListener());
    }
}
