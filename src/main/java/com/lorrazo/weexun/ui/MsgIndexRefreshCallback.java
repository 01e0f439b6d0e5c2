/*
 * Pull-to-refresh callback for MsgIndexActivity; it calls the static requestMsgIndex and does not
 * use its stored activity.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.ewb.component.OnRefreshListener;

final class MsgIndexRefreshCallback implements OnRefreshListener {
    final MsgIndexActivity activity;

    MsgIndexRefreshCallback(MsgIndexActivity activity) { this.activity = activity; }

    @Override
    public final void onRefresh() {
        MsgIndexActivity.requestMsgIndex();
    }
}
