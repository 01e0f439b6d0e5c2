/*
 * Feeds the web view's load progress, 0 to 100, into the activity's progress bar and requests a
 * redraw with postInvalidate, which can be called from any thread.
 */
package com.lorrazo.weexun.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressClient extends WebChromeClient {
	WebProgressClient(VoaShowWebViewActivity activity){
		this.activity = activity;
	}
	final VoaShowWebViewActivity activity;
	@Override
	public final void onProgressChanged(WebView view, int progress) {
		super.onProgressChanged(view, progress);
        activity.progressBar.setProgress(progress);
        activity.progressBar.postInvalidate();
	}

}
