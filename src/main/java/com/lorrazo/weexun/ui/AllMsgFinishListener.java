/*
 * Click handler that closes its AllMsgActivity by calling finish on it, whatever view was clicked.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class AllMsgFinishListener implements View.OnClickListener {
	AllMsgFinishListener(AllMsgActivity activity) { this.activity = activity; }
	private final AllMsgActivity activity;
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
