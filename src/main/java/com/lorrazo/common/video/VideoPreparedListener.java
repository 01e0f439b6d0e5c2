package com.lorrazo.common.video;

import android.media.MediaPlayer;

/**
 * The stream is ready: the loading dialog closes (playback was started in onStart).
 */
final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	private final PlayVideoActivity activity;

	VideoPreparedListener(PlayVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		activity.progressDialog.dismiss();
	}
}
