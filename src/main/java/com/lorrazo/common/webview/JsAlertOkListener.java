/*
 * Answers a JavaScript alert: any click on the dialog button confirms the stored JsResult,
 * whichever button index arrives.
 */
package com.lorrazo.common.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Dialog button of a JavaScript dialog: result.confirm().
 */
final class JsAlertOkListener implements DialogInterface.OnClickListener {
	private final JsResult result;

	JsAlertOkListener(JsResult result) {
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
