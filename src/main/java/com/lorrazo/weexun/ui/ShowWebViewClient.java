/*
 * Routes link clicks in the in-app web view. An evaluation link opens a nested web view screen for
 * a result, a close link ends this screen, and any other link gets the default handling. The
 * progress bar is hidden whenever a page finishes.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ShowWebViewClient extends WebViewClient
{
	
	final ShowWebViewActivity activity;
	
	ShowWebViewClient(ShowWebViewActivity activity)
	{
	    this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		boolean isF = true;
		if (url.contains("actionType=8"))
		{
			Intent intent=new Intent(activity, ShowWebViewActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", "考评");
			// The request code is 100, and returning true keeps this WebView from loading the link
			// itself.
			activity.startActivityForResult(intent,100);
			isF=true;
		}
		else if(url.contains("&closeWin=1")){
			// Result code 100 tells the caller the page asked to close; the link is not loaded.
			activity.setResult(100);
			activity.finish();
			isF=true;
		}else{
			// Any other URL gets the base class's decision.
			isF= super.shouldOverrideUrlLoading(view, url);
		}
		return isF;
	}
	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
		if(url.contains("&closeWin=1")){
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
	{
		return super.shouldOverrideKeyEvent(view, event);
	}

}
