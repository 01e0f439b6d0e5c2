/*
 * Pull-to-refresh handler for RecentDialogueActivity that requests the recent dialogue list again.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.component.OnRefreshListener;

final class RecentDialogueRefreshListener implements OnRefreshListener {
    final RecentDialogueActivity activity;

    RecentDialogueRefreshListener(RecentDialogueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        RecentDialogueActivity.requestRecentDialogues();
    }
}
