/*
 * Shows KaoPingActivity's jobPopup right-aligned to the screen, just below the tapped view, then
 * highlights the menu row for the current menuIndex.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

final class KaoPingPopupShowListener implements OnClickListener {
	public final void onClick(final View view) {
		// An open popup is dismissed first, so a repeat tap re-places it instead of stacking.
		if (activity.jobPopup.isShowing())
			activity.jobPopup.dismiss();
		final int[] anchorPos = new int[2];
		view.getLocationInWindow(anchorPos);
		// Measuring with 0, 0 uses unspecified specs so the menu view computes its own size.
		activity.jobMenuView.measure(0, 0);
		final int popupWidth = activity.jobPopup.getWidth();
		// The x position is display width minus popup width, and y is the anchor's bottom. For
		// example, on a 1080-wide display with a 400-wide popup and an anchor at y 200 with height
		// 96, it shows at (680, 296).
		activity.jobPopup.showAtLocation(view, Gravity.NO_GRAVITY, activity.display.getWidth() - popupWidth, anchorPos[1] + view.getHeight());
		KaoPingActivity.highlightItem(activity, activity.jobItemLayouts, null, activity.jobItemTexts,
				activity.inactiveIcons, activity.activeIcons, activity.menuIndex);
	}

	final KaoPingActivity activity;

	KaoPingPopupShowListener(final KaoPingActivity siteMapTabActivity) {
		activity = siteMapTabActivity;
	}
}
