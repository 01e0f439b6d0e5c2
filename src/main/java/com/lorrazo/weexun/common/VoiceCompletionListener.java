/*
 * When a clip finishes, this resets VoicePlayer's shared player so it can take a new source. It
 * also shows the play image again, hides the progress bar and clears the voice's playing flag.
 */
package com.lorrazo.weexun.common;

import android.media.MediaPlayer;
import android.view.View;

final class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public final void onCompletion(MediaPlayer player) {
        VoicePlayer.player.reset();
        if (VoicePlayer.playImage != null)
            VoicePlayer.playImage.setVisibility(View.VISIBLE);

        if (VoicePlayer.playProgress != null)
            VoicePlayer.playProgress.setVisibility(View.GONE);

        if (VoicePlayer.playingVoice != null)
            VoicePlayer.playingVoice.setPlay(false);
    }
}
