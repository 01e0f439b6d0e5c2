package com.lorrazo.common.webview;

/**
 * Posted 150 ms after a back press: goes back one page in the web view.
 */
final class ShowWebViewBackRunnable implements Runnable {
	private final ShowWebView activity;

	ShowWebViewBackRunnable(ShowWebView activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.webView.goBack();
	}
}
