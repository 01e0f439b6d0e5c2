package com.lorrazo.common.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorrazo.ba.net.UserApp;

/**
 * http and https links load in the same view; other schemes (tel:, act://...) go through
 * UserApp.gotoUrl. The progress bar shows while a page loads.
 */
final class ShowWebViewClient extends WebViewClient {
	private final ShowWebView activity;

	ShowWebViewClient(ShowWebView activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return false;
		}
		UserApp.gotoUrl(activity, view, url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
	}
}
