package com.lorrazo.common.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A link the web view cannot show is handed to the system (download manager or a viewer app).
 */
final class ShowWebViewDownloadListener implements DownloadListener {
	private final ShowWebView activity;

	ShowWebViewDownloadListener(ShowWebView activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		activity.startActivity(intent);
	}
}
