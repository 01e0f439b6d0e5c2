/*
 * Popup item handler that closes the activity's popup window, then passes the activity and its
 * current talk to ContentUtils.copyTalk.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.common.ContentUtils;

final class ContentPopupActionTwoListener implements View.OnClickListener {
	ContentPopupActionTwoListener(ContentActivity activity) { this.activity = activity; }
	private final ContentActivity activity;
	@Override
	public final void onClick(View view) {
		activity.popupWindow.dismiss();
		ContentUtils.copyTalk(activity, activity.talk);
	}
}
