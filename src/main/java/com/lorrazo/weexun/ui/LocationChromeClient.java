/*
 * Feeds WebView load progress, from 0 to 100, into the location screen's progress bar;
 * postInvalidate asks for a redraw and may be called from any thread.
 */
package com.lorrazo.weexun.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class LocationChromeClient extends WebChromeClient
{
	final ShowLocationActivity activity;
	
	LocationChromeClient(ShowLocationActivity activity)
	{
	    this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		super.onProgressChanged(view, newProgress);
		activity.progressBar.setProgress(newProgress);
		activity.progressBar.postInvalidate();
	}
}
