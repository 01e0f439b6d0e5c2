/*
 * Shows the category popup anchored below the clicked view, dismissing it first if it is already
 * showing, then highlights the item for selectedIndex.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.Gravity;
import android.view.View;

// 在点击的视图下方靠右显示弹出菜单
final class SponsorShowMenuClickListener implements View.OnClickListener {
    final SponsorActivity activity;
    SponsorShowMenuClickListener(SponsorActivity a){activity=a;}

	@Override
	public void onClick(View view) {
		if (activity.spinnerPopup.isShowing()) {
			activity.spinnerPopup.dismiss();
		}
		int[] location = new int[2];
		view.getLocationInWindow(location);// 坐标
		activity.popupView.measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);
		int width = activity.spinnerPopup.getWidth();
		// x puts the popup's right edge at the display's right edge, and y is the view's top in
		// the window plus its height. Example: a 720 wide display and a 300 wide popup give x 420.
		activity.spinnerPopup.showAtLocation(view, Gravity.NO_GRAVITY,
				activity.display.getWidth() - width, location[1]
						+ view.getHeight());

		// Highlights the current category in the menu after it is shown.
		SponsorActivity.highlightMenuItem(activity, activity.selectedIndex);
	}
}
