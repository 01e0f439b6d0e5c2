/*
 * Pull-to-refresh handler for RelateQcentActivity that hands off to the activity's refreshRelated.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.component.OnRefreshListener;

final class RelateQcentRefreshListener implements OnRefreshListener {
    final RelateQcentActivity activity;

    RelateQcentRefreshListener(RelateQcentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.refreshRelated();
    }
}
