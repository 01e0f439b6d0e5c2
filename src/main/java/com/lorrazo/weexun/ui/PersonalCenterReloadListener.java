/*
 * Pull-to-refresh handler that reloads the personal center by asking the activity to request the
 * user info again.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.ewb.component.OnRefreshListener;

final class PersonalCenterReloadListener implements OnRefreshListener {
    PersonalCenterReloadListener(PersonalCenterActivity activity) { this.activity = activity; }

    @Override
    public final void onRefresh() {
        activity.requestUserInfo();
    }
    private final PersonalCenterActivity activity;
}
