/*
 * Plays the video at the address passed in the "vedioUrl" intent extra in a VideoView with a media
 * controller, showing a spinner dialog while it loads. onCreate only builds the view and attaches
 * listeners. Playback is driven by the lifecycle: onStart sets the URI and starts playback,
 * onResume seeks back to any position saved by onStop, and onStop saves the position and stops.
 * Volume keys change the music stream volume directly.
 */
package com.lorrazo.common.video;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.common.LayoutIds;
import com.lorrazo.common.ViewIds;

public class PlayVideoActivity extends Activity {
	private VideoView videoView;
	private MediaController mediaController;
	private Uri videoUri;	
	private AudioManager audioManager;
	/**
	 * Starts at -1 so the first onResume after onCreate does not seek.
	 */
	private int savedPosition = -1;
	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.playVideo);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// 获得输入的视频播放地址
		Bundle b = super.getIntent().getExtras();
		String vedioUrl = b.getString("vedioUrl");	
		progressDialog = UserApp.newProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setMessage("正在加载，请稍等...");
		UserApp.showDialog(progressDialog);
		videoView = (VideoView) findViewById(ViewIds.videoView);
		videoUri = Uri.parse(vedioUrl);
		mediaController = new MediaController(this);
		// A timeout of 0 keeps the controller visible until it is hidden explicitly.
		mediaController.show(0);
		videoView.setMediaController(mediaController);
		// Each listener gets this activity so its callbacks can reach the activity's views and
		// dialog.
		videoView.setOnPreparedListener(new VideoPreparedListener (this));
		videoView.setOnErrorListener(new VideoErrorListener (this));
		videoView.setOnCompletionListener(new VideoCompletionListener (this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for the volume keys consumes them, so only the adjustment below happens
		// and the system does not handle the key again.
		boolean ret = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_RAISE,
						AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_LOWER,
						AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				break;
			default:
				// Every other key, including back, gets the default Activity handling.
				ret = super.onKeyDown(keyCode, event);
				break;
		}
		return ret;			
	}

	@Override
	public void onStop() {
		// A negative savedPosition means nothing is saved; stopPlayback discards the stream, so
		// the position has to be read before it is called. A pause alone (a dialog over the
		// screen) keeps playing, as no onStart follows it.
		savedPosition = videoView.getCurrentPosition();
		videoView.stopPlayback();
		super.onStop();
	}

	@Override
	public void onResume() {
		if (savedPosition >= 0) {
			// Android calls onStart before onResume, so the stream has already been reset and
			// restarted from zero when this seek runs. For example, a stop at 42000 ms restarts at
			// 0 and then jumps to 42000.
			videoView.seekTo(savedPosition);
			// Clearing the value keeps a later resume that has no stop before it from seeking back
			// again.
			savedPosition = -1;
		}
		super.onResume();
	}

	@Override
	public void onStart() {
		// This runs on every start because onStop stopped playback.
		videoView.setVideoURI(videoUri);
		videoView.start();
		super.onStart();
	}

}
