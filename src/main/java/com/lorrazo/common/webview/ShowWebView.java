/*
 * Shows the web page from the "url" extra in a WebView, with a title bar, an optional right-hand
 * button and a load progress bar. Other extras control whether the title is hidden, the button
 * caption and target, zoom, and downloads. The client, listener and runnable helper classes each
 * get this activity and read its package and protected fields. The back key is handled only on key
 * up. handleBack finishes the activity at once, or posts a delayed runnable that a second quick
 * press can cancel.
 */
package com.lorrazo.common.webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ba.ctact.AppUrlManager;
import com.lorrazo.common.LayoutIds;
import com.lorrazo.common.ViewIds;

public class ShowWebView extends Activity {

	ProgressBar progressBar;
	/**
	 * 100 matches the 0–100 scale of WebChromeClient progress, which the chrome client passes
	 * straight to the bar.
	 */
	static int maxProgress = 100;
	private String downloadEnabled;
	protected WebView webView;
	/**
	 * Stays null unless the extra gave a non-empty title. While it is null the chrome client shows
	 * the page's own title.
	 */
	protected String title = null;
	protected RelativeLayout titleBar;
	RelativeLayout buttonBar;
	/**
	 * Set on key down so that only an up paired with a down in this activity triggers handleBack.
	 * An up left over from a press in another window is ignored.
	 */
	protected boolean backPending = false;
	protected long lastBackTime = 0;

	private Runnable backRunnable = new ShowWebViewBackRunnable(this);

	protected final void handleBack() {
		// Cancels a runnable posted by the previous press that has not run yet, so two quick
		// presses never run it twice.
		titleBar.removeCallbacks(backRunnable);
		long t = System.currentTimeMillis();
		// Two presses under 500 ms apart finish the activity. For example, presses at 1000 and
		// 1100 ms cancel the runnable due at 1150 and close the page.
		if (t - lastBackTime < 500)
			this.finish();
		else if (!webView.canGoBack())
			this.finish();
		else
			titleBar.postDelayed(backRunnable, 150);
		// Recorded in every branch, so the next press measures its gap from this one.
		lastBackTime = t;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Both the down and the up of back are consumed, so super never runs its default back
		// handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				backPending = true;
				return true;
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				if (backPending) {
					backPending = false;
					handleBack();
				}
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.showWebView);
		Bundle b = this.getIntent().getExtras();
		if (b == null)
			b = new Bundle();
		String title = b.getString("title");
		if ("(hidden)".equals(title)) {
			this.findViewById(ViewIds.titleLayout).setVisibility(View.GONE);
			// Leaves this.title null, so the hidden title text is cleared and later page titles
			// still go to it.
			title = null;
		} else if (title != null && title.length() > 0) {
			this.title = title;
		} else {
			// Only a local placeholder. this.title stays null, so the chrome client replaces it
			// with the page title.
			title = "正在加载...";
		}
		((TextView) findViewById(ViewIds.titleText)).setText(title);
		titleBar = (RelativeLayout) findViewById(ViewIds.leftLayout);
		titleBar.setOnClickListener(new ShowWebViewCloseListener(this));
		String btnCap = b.getString("btn_cap");
		String btnUrl = b.getString("btn_url");
		buttonBar = (RelativeLayout) findViewById(ViewIds.rightLayout);
		// The button bar is shown only when a target URL exists. The caption is optional.
		if (btnUrl == null || btnUrl.length() == 0) {
			buttonBar.setVisibility(View.GONE);
		} else {
			buttonBar.setVisibility(View.VISIBLE);
			if (btnCap != null && btnCap.length() > 0) {
				TextView btnText = (TextView) findViewById(AppUrlManager
						.getAndroidResourceIdOfURL("res://id/right_text"));
				// The id comes from a resource URL and may not resolve to a view, hence the null
				// check.
				if (btnText != null)
					btnText.setText(btnCap);
			}
			buttonBar.setOnClickListener(new ShowWebViewButtonListener(this,
					btnUrl));
		}
		progressBar = (ProgressBar) findViewById(ViewIds.progressBar);
		progressBar.setMax(maxProgress);
		// Starts at 5 so the bar shows some progress before the first progress callback.
		progressBar.setProgress(5);
		String url = b.getString("url");
		String zooms = b.getString("zoom");
		downloadEnabled = b.getString("enableDownload");
		// The extra takes precedence. The app-wide setting is read only when the extra is absent.
		if (downloadEnabled == null) {
			downloadEnabled = UserApp.getApp().getCityInfo(
					"APP_CONFIG.WEBVIEW.enableDownload");
		}
		if (url == null) {
			this.finish();
			// finish() does not return early, so an empty URL lets the rest of the setup run
			// without nulls.
			url = "";
		}
		webView = (WebView) findViewById(ViewIds.webView);
		webView.loadUrl(url);
		webView.setFocusable(true);
		webView.requestFocus();
		// 不响应LongClick事件
		webView.setOnLongClickListener(new ShowWebViewLongClickListener());
		webView.setLongClickable(false);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Zoom is on unless the extra is exactly "0", including when the extra is absent.
		if (!"0".equals(zooms)) {
			webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true);
		} else {
			webSettings.setSupportZoom(false);
			webSettings.setBuiltInZoomControls(false);
		}
		// Local files can be loaded, but pages from file URLs cannot read other files or other
		// origins.
		webSettings.setAllowFileAccess(true);	
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webView.setOnKeyListener(new ShowWebViewKeyListener(this));		
		ShowWebViewClient mWebViewClient = new ShowWebViewClient(this);
		webView.setWebViewClient(mWebViewClient);
		// Downloads are handled unless the setting is exactly "0".
		if (downloadEnabled == null || !"0".equals(downloadEnabled))
			webView.setDownloadListener(new ShowWebViewDownloadListener(this));
		ShowWebViewChromeClient mWebChromeClient = new ShowWebViewChromeClient(this);
		webView.setWebChromeClient(mWebChromeClient);
	}

	@Override
	protected void onPause() {
		UserApp.getApp().onActivityPaused(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		UserApp.getApp().onActivityResumed(this);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
