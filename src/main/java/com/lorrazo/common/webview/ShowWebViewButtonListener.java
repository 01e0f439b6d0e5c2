/*
 * Keeps the ShowWebView and URL given at construction and on each click passes them, with the
 * clicked view, to UserApp.gotoUrl.
 */
package com.lorrazo.common.webview;

import android.view.View;

import com.lorrazo.ba.net.UserApp;

/**
 * The right title button opens its btn_url.
 */
final class ShowWebViewButtonListener implements View.OnClickListener {
	private final ShowWebView activity;
	private final String url;

	ShowWebViewButtonListener(ShowWebView activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void onClick(View v) {
		UserApp.gotoUrl(activity, v, url);
	}
}
