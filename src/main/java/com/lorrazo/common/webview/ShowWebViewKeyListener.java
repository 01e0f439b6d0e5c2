package com.lorrazo.common.webview;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back is consumed in ShowWebView.dispatchKeyEvent, so the web view keeps every other key.
 */
final class ShowWebViewKeyListener implements View.OnKeyListener {
	private final ShowWebView activity;

	ShowWebViewKeyListener(ShowWebView activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}
}
