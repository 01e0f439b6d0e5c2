/*
 * Shows a web page in a WebView, taking the header title and the page address from the launching
 * intent's "title" and "url" extras. onCreate wires the views, enables JavaScript and starts the
 * load. It then attaches a chrome client and a page client, and attaches a download listener only
 * when "enable_down" is true. The header back button and the hardware Back key both step back
 * through page history before closing the screen. onActivityResult either closes the screen or
 * reloads the page, depending on the request and result codes that come back.
 */
package com.lorrazo.weexun.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;

public class ShowWebViewActivity extends Activity implements OnClickListener {
	WebView webView;
	ProgressBar progressBar;
	TextView titleView;
	String title, url;
	LinearLayout bottomLayout;
	boolean downloadEnabled;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 with result 1 closes this screen only when result data came back; a null
		// intent leaves it open.
		if (requestCode == 1 && resultCode == 1) {
			if (data != null) {
				finish();
			}
		} else if (requestCode == 100 && resultCode == 100) {
			// Request and result code 100 show the progress bar again before the current page is
			// reloaded.
			progressBar.setVisibility(View.VISIBLE);
			webView.reload();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_fanhui) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_show_webview);
		findViewById(R.id.btn_fanhui).setOnClickListener(this);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		if (url.startsWith("www.")) {
			url = "http://" + url;
		}

		// When this activity is embedded in a parent activity, its own header bar is hidden.
		if (getParent() != null) {
			findViewById(R.id.layout_inf_bar).setVisibility(View.GONE);
		}

		downloadEnabled = getIntent().getBooleanExtra("enable_down", false);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_ly);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		titleView = (TextView) findViewById(R.id.inf_title);
		titleView.setText(title);
		webView = (WebView) findViewById(R.id.map_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// If starting the load or attaching the clients throws, the progress bar is hidden and a
		// short failure toast is shown instead of letting the exception escape.
		try {
			webView.loadUrl(url);
			webView.setVisibility(View.VISIBLE);
			WebViewChromeClient webViewChromeClient = new WebViewChromeClient(this);
			webView.setWebChromeClient(webViewChromeClient);
			webView.setWebViewClient(new ShowWebViewClient(this));
			if (downloadEnabled) {
				webView.setDownloadListener(new WebDownloadListener(this));
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			progressBar.setVisibility(View.GONE);
			UserApp.showAppShortToast("加载网页失败");
		}

	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// Back steps through page history first and closes the screen only
		// at the first page. Returning true consumes the key.
		if (paramInt == KeyEvent.KEYCODE_BACK) {
			if (this.webView.canGoBack()) {
				this.webView.goBack();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}
}
