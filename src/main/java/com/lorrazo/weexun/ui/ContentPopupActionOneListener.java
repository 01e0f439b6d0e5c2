/*
 * Popup item handler that closes the activity's popup window, then passes the activity and its
 * current talk to ContentUtils.shareTalk.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.common.ContentUtils;

final class ContentPopupActionOneListener implements View.OnClickListener {
	ContentPopupActionOneListener(ContentActivity activity) { this.activity = activity; }
	private final ContentActivity activity;
	@Override
	public final void onClick(View view) {
		activity.popupWindow.dismiss();
		ContentUtils.shareTalk(activity, activity.talk);
	}
}
