/*
 * Hides the activity's progress bar when a page finishes loading, but only if the web view reports
 * a non-zero content height; an empty page leaves the bar showing.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {
	WebPageClient(VoaShowWebViewActivity activity){
		this.activity = activity;
	}
	final VoaShowWebViewActivity activity;
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
        if (view.getContentHeight() != 0) {
        	activity.progressBar.setVisibility(View.GONE);
        }
	}
}
