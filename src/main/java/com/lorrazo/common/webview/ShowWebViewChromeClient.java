/*
 * Connects WebView's browser-side callbacks to the owning ShowWebView. JavaScript alert and
 * confirm calls appear as app dialogs, load progress drives the activity's progress bar, and page
 * titles fill the title text when no fixed title was given. For alert and confirm, returning true
 * tells WebView the app takes over the JsResult. That result is handed to the button listeners,
 * which must end it before the page script continues.
 */
package com.lorrazo.common.webview;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.common.ViewIds;

final class ShowWebViewChromeClient extends WebChromeClient {
	
	private ShowWebView activity;
	
	ShowWebViewChromeClient(ShowWebView activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		AlertDialog.Builder b = UserApp.newAlertBuilder(activity);
		b.setTitle("提示对话框");
		b.setMessage(message);
		b.setPositiveButton(android.R.string.ok,
				new JsAlertOkListener(result));
		// Without this, back or an outside tap could close the dialog without any button running,
		// and the JsResult would never be answered.
		b.setCancelable(false);
		final AlertDialog dialog = b.create();
		UserApp.showDialog(dialog);
		return true;
	}

	@Override
	public final boolean onJsConfirm(WebView view, String url,
			String message, final JsResult result) {
		AlertDialog.Builder b = UserApp.newAlertBuilder(activity);
		b.setTitle("带选择的对话框");
		b.setMessage(message);
		b.setPositiveButton(android.R.string.ok,
				new JsConfirmOkListener(result));
		// Cancel sits on the neutral button and gets its own listener, so the script sees confirm
		// return false.
		b.setNeutralButton(android.R.string.cancel,
				new JsConfirmCancelListener(result));
		b.setCancelable(false);
		final AlertDialog dialog = b.create();
		UserApp.showDialog(dialog);
		return true;
	}

	@Override
	public final boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		// Prompts get WebView's default handling.
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// newProgress is 0–100, which matches the bar's maximum.
		activity.progressBar.setProgress(newProgress);
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		// A title from the intent extra is fixed, and page titles replace only the placeholder or
		// the empty text.
		if (activity.title == null)
			((TextView) activity.findViewById(ViewIds.titleText))
			.setText(title);
		super.onReceivedTitle(view, title);
	}
}
