/*
 * Runs on the thread of the Looper it was created with and turns DownloadRunnable's message codes
 * into user-visible results: 2 plays the downloaded file through VoicePlayer, while 3 and 4 show
 * toasts.
 */
package com.lorrazo.weexun.fetch;

import android.os.Handler;
import android.os.Message;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.common.VoicePlayer;

import java.io.IOException;

final class DownloadHandler2 extends Handler {
	final VoiceDownloader downloader;

	DownloadHandler2(VoiceDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Code 1, sent after every read, has no case and is ignored; 4 shows the downloader's
		// errorMessage, which DownloadRunnable sets just before sending it.
		switch (msg.what) {
		case 2:
			try {
				VoicePlayer.play(downloader.voice, downloader.localPath,downloader.imageView,downloader.progressBar);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				UserApp.showAppShortToast("对不起，语音播放失败");
			} catch (SecurityException e) {
				e.printStackTrace();
				UserApp.showAppShortToast("对不起，语音播放失败");
			} catch (IllegalStateException e) {
				e.printStackTrace();
				UserApp.showAppShortToast("对不起，语音播放失败");
			} catch (IOException e) {
				e.printStackTrace();
				UserApp.showAppShortToast("对不起，语音播放失败");
			}
			break;
		case 3:
			UserApp.showAppShortToast("对不起，文件下载失败");
			break;
		case 4:
			UserApp.showAppShortToast(downloader.errorMessage);
			break;
		}
	}
}
