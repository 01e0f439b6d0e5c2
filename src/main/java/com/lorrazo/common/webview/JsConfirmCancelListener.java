/*
 * Answers a JavaScript confirm with false: any click cancels the stored JsResult, so the page's
 * confirm call returns false.
 */
package com.lorrazo.common.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Dialog button of a JavaScript dialog: result.cancel().
 */
final class JsConfirmCancelListener implements DialogInterface.OnClickListener {
	private final JsResult result;

	JsConfirmCancelListener(JsResult result) {
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
