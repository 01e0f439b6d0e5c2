package com.lorrazo.weexun.ui;

import android.view.View;

final class ContentPopupRefreshListener implements View.OnClickListener {
	ContentPopupRefreshListener(ContentActivity activity) { this.activity = activity; }
	private final ContentActivity activity;
	
    @Override
    public final void onClick(View v) {
        // Closes the popup, then collects or uncollects the content (item_shoucang_ly).
        activity.popupWindow.dismiss();
        activity.toggleCollect();
    }
}
