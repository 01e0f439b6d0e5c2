package com.lorrazo.weexun.ui;

import com.lorrazo.ewb.component.OnRefreshListener;

final class IntroRefreshListener implements OnRefreshListener {
    final PersonalIntroActivity activity;

    /**
     * Creates a new instance of the IntroRefreshListener class.
     */
    IntroRefreshListener(final PersonalIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // Hands the pull-to-refresh entirely to the activity's refreshList.
        activity.refreshList();
    }
}
