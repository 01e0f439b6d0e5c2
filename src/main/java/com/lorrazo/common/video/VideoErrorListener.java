package com.lorrazo.common.video;

import android.media.MediaPlayer;

import com.lorrazo.ba.net.UserApp;

/**
 * The video cannot be played: the loading dialog closes and a toast says so.
 */
final class VideoErrorListener implements MediaPlayer.OnErrorListener {
	private final PlayVideoActivity activity;

	VideoErrorListener(PlayVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		activity.progressDialog.dismiss();
		UserApp.showShortToast(activity, "视频无法播放");
		return true;
	}
}
