/*
 * Pull-to-refresh callback for MsgActivity that reloads whichever tab is current, through
 * refreshCurrentTab.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.ewb.component.OnRefreshListener;

final class MsgRefreshCallback implements OnRefreshListener {
    final MsgActivity activity;

    MsgRefreshCallback(MsgActivity activity) { this.activity = activity; }

    @Override
    public final void onRefresh() {
        this.activity.refreshCurrentTab();
    }
}
