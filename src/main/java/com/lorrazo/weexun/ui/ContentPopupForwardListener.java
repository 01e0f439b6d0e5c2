package com.lorrazo.weexun.ui;

import android.view.View;

final class ContentPopupForwardListener implements View.OnClickListener {
	ContentPopupForwardListener(ContentActivity activity) { this.activity = activity; }
	private final ContentActivity activity;
	
    @Override
    public final void onClick(View v) {
        // Closes the popup, then praises the activity's current talk (item_zang_ly).
        activity.popupWindow.dismiss();
        activity.praiseTalk(activity.talk);
    }
}
