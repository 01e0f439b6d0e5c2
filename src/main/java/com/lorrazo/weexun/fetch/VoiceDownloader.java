/*
 * Holds the state for fetching and playing one voice message: the constructor fixes localPath
 * under recordDir and the full downloadUrl, startDownload runs DownloadRunnable on a new thread,
 * and DownloadHandler2 reads voice, the views and errorMessage back from this object.
 */
package com.lorrazo.weexun.fetch;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.AppConstants;
import com.lorrazo.weexun.datatype.Voice;

public final class VoiceDownloader {
	private Context context;
	Voice voice;
	String localPath = "";
	String downloadUrl = "";
	private String fileName;
	/**
	 * Handler's no-argument constructor binds to the creating thread's Looper, so this object has
	 * to be built on a thread that has one for playback and toasts to run there.
	 */
	Handler handler = new DownloadHandler2(this);

	private Runnable downloadTask = new DownloadRunnable(this);

	private Thread downloadThread;
	boolean stopRequested = false;
	String errorMessage;
	ProgressBar progressBar;
	ImageView imageView;

	final static String recordDir = AppConstants.externalStoragePath + MyApp.getSavePath() + ".record/";

	public VoiceDownloader(Context context, Voice voice, String url, String fileName, ImageView imageView, ProgressBar progressBar) {
		this.context = context;
		this.fileName = fileName;
		this.voice = voice;
		this.imageView = imageView;
		this.progressBar = progressBar;
		// Example: fileName "a.amr" gives recordDir + "a.amr", and url is appended to the base URL
		// with no separator added.
		localPath = recordDir + this.fileName;
		downloadUrl = WeiXunHelper.getBaseUrl() + url;
	}

	public void startDownload() {
		downloadThread = new Thread(downloadTask);
		downloadThread.start();

	}
}
