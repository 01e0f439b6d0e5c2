/*
 * Forwards a refresh event from the list component to RelateToMeActivity's onRefresh, adding no
 * logic of its own.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.ewb.component.OnRefreshListener;

final class RefreshCallback2 implements OnRefreshListener {
    final RelateToMeActivity activity;
    RefreshCallback2(RelateToMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        this.activity.onRefresh();
    }
}
