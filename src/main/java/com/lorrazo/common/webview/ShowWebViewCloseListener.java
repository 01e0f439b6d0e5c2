package com.lorrazo.common.webview;

import android.view.View;

/**
 * The left title button closes the page.
 */
final class ShowWebViewCloseListener implements View.OnClickListener {
	private final ShowWebView activity;

	ShowWebViewCloseListener(ShowWebView activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
