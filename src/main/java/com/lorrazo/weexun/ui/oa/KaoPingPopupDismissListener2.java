/*
 * Dismiss callback for a KaoPingActivity popup window; onDismiss is empty, so closing the popup
 * starts no further work.
 */
package com.lorrazo.weexun.ui.oa;

import android.widget.PopupWindow;

final class KaoPingPopupDismissListener2 implements PopupWindow.OnDismissListener {
    final KaoPingActivity activity;

    KaoPingPopupDismissListener2(KaoPingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
    }
}
