/*
 * Shows KaoPingActivity's menu popup just below the clicked view, flush with the screen's right
 * edge, then highlights the menu row for pendingTab; a popup already showing is dismissed first.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.Gravity;
import android.view.View;

final class KaoPingShowPopupListener implements View.OnClickListener {
    final KaoPingActivity activity;

    KaoPingShowPopupListener(KaoPingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.menuPopup.isShowing()) {
            activity.menuPopup.dismiss();
        }
        // note 计算位置
        int[] p = new int[2];
        v.getLocationInWindow(p);// 获得显示区域在window里面的位置
        activity.menuView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        int w = activity.menuPopup.getWidth();// 注意窗体宽度
        // Example: a popup width of 300 on a 1080-wide display gives x 780; a view whose top is at
        // 200 with height 100 gives y 300.
        activity.menuPopup.showAtLocation(v, Gravity.NO_GRAVITY, activity.display.getWidth() - w
                , p[1] + v.getHeight());
        KaoPingActivity.highlightItem(activity, activity.menuItemLayouts,
                activity.menuItemIcons, activity.menuItemTexts,
                activity.inactiveIcons, activity.activeIcons, activity.pendingTab);
    }
}
