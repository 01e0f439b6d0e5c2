package com.lorrazo.weexun.fetch;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.datatype.AppConstants;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads one voice file for its VoiceDownloader on a worker thread and reports to the
 * downloader's handler: 1 after each read, 2 when the stream ends, 3 on a bad URL or I/O failure,
 * 4 when storage cannot be written. The Cookie header comes from the shared HttpHelper client's
 * store, falling back to the session id kept in app storage.
 */
final class DownloadRunnable implements Runnable {
	final VoiceDownloader downloader;

	DownloadRunnable(VoiceDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public final void run() {
		try {
			URL url = new URL(downloader.downloadUrl);
			UserApp.logInfo("url download file: " + url.toString());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			String sessionId = HttpHelper.getCookieString();
			if (null == sessionId || sessionId.length() == 0) {
				sessionId = "JSESSIONID=" + UserApp.getApp().getCookie("WEEXUN_HTTP_COOKIES");
				UserApp.logInfo("updateManager get cookie from app");
			}
			UserApp.logInfo("downloadVoice sessionId set");
			conn.setRequestProperty("Cookie", sessionId);

			conn.connect();
			conn.getContentLength();
			InputStream inStream = conn.getInputStream();
			try {
			// Creates the save directory first, then the record directory inside it; mkdir makes
			// one level only, so the parent has to exist before the child is made.
			File file = new File(AppConstants.externalStoragePath + MyApp.getSavePath());
			if (!file.exists()) {
				file.mkdir();
			}
			if (file.canWrite()) {
				File dirs = new File(VoiceDownloader.recordDir);
				if (!dirs.exists()) {
					dirs.mkdir();
				}
				FileOutputStream outStream = new FileOutputStream(new File(downloader.localPath));
				try {
				byte[] buf = new byte[1024];
				int count = 0;
				// The loop ends at end of stream (read returns -1, or an EOFException counted as
				// 0) with message 2, or when stopRequested is seen after a chunk, in which case no
				// 2 is sent and the partial file stays on disk.
				do {
					try {
						count = inStream.read(buf);
					} catch (EOFException e) {
						e.printStackTrace();
						count = 0;
					}
					downloader.handler.sendEmptyMessage(1);
					if (count > 0) {
						outStream.write(buf, 0, count);
					} else {
						// 下载完成，通知播放
						downloader.handler.sendEmptyMessage(2);
						break;
					}
				} while (!downloader.stopRequested);
				} finally {
				outStream.close();
				}
				inStream.close();
			} else {
				downloader.errorMessage = "存储卡不可写,请检查存储卡权限!\r\n" + AppConstants.externalStoragePath
						+ MyApp.getSavePath();
				downloader.handler.sendEmptyMessage(4);
			}
			} finally {
				try {
					inStream.close();
				} finally {
					conn.disconnect();
				}
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();

			downloader.handler.sendEmptyMessage(3);
		} catch (IOException e) {
			e.printStackTrace();

			downloader.handler.sendEmptyMessage(3);
			// An I/O failure deletes whatever was written so no truncated file is left at
			// localPath.
			File file = new File(downloader.localPath);
			if(file.exists()){
				file.delete();
			}

		}
	}
}
