package com.lorrazo.common.webview;

import android.view.View;

/**
 * 不响应LongClick事件: consumes the long press.
 */
final class ShowWebViewLongClickListener implements View.OnLongClickListener {

	@Override
	public final boolean onLongClick(View v) {
		return true;
	}
}
