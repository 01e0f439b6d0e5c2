/*
 * Hides the location screen's progress bar when a page finishes loading, but only if the page has
 * content.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LocationWebViewClient extends WebViewClient
{
	final ShowLocationActivity activity;
	
	LocationWebViewClient(ShowLocationActivity activity)
	{
	    this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		// A finished page with a content height of 0 leaves the bar showing.
		if (view.getContentHeight() != 0)
		{
			activity.progressBar.setVisibility(View.GONE);
		}
	}
}
