package com.lorrazo.weexun.ui;

import com.lorrazo.ewb.component.OnRefreshListener;

final class QcentRefreshListener implements OnRefreshListener {
    final PersonalQcentActivity activity;

    /**
     * Creates a new instance of the QcentRefreshListener class.
     */
    QcentRefreshListener(final PersonalQcentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // The list is cleared before loadQcentList, so the load starts only after the list has been
        // reset.
        activity.showList(null, activity.listType);
        activity.loadQcentList();
    }
}
