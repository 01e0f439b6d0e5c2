package com.lorrazo.common.video;

import android.media.MediaPlayer;

/**
 * The video has played to its end: the player closes.
 */
final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	private final PlayVideoActivity activity;

	VideoCompletionListener(PlayVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		activity.finish();
	}
}
