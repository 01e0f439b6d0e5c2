package com.lorrazo.weexun.ui;

import android.view.View;

final class ContentPopupRefreshListener implements View.OnClickListener {
	ContentPopupRefreshListener(ContentActivity activity) { this.activity = activity; }
	private final ContentActivity activity;
	
    @Override
    public final void onClick(View v) {
        // Closes the popup, then refreshes the content.
        activity.popupWindow.dismiss();
        activity.refreshContent();
    }
}
