/*
 * Dismiss callback for the sponsor popup; its body is empty, so closing the popup does no extra
 * work.
 */
package com.lorrazo.weexun.ui.oa;

import android.widget.PopupWindow;

// 弹出窗口消失监听
final class SponsorPopupDismissListener implements PopupWindow.OnDismissListener {
    final SponsorActivity activity;
    SponsorPopupDismissListener(SponsorActivity a){activity=a;}

	@Override
	public void onDismiss() {
	}
}
