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
        // Asks the server for the intro list again; its reply ends the pull-to-refresh.
        PersonalIntroActivity.loadIntroList(activity);
    }
}
