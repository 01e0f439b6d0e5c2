/*
 * Click handler that closes KaoPingActivity's menu popup, sets pendingTab back to 0 and asks the
 * activity to show the sponsor scope for that tab.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

final class KaoPingResetListener implements View.OnClickListener {
    final KaoPingActivity activity;

    KaoPingResetListener(KaoPingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.menuPopup.dismiss();
        activity.pendingTab = 0;
        KaoPingActivity.showSponsorScope(activity, activity.pendingTab);
    }
}
