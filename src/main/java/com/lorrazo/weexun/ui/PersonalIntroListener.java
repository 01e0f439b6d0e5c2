/*
 * Pull-refresh callback for the intro page that works through the parent
 * PersonalCenterMainActivity. Each start event rebuilds the tabs and then selects a fixed tab.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.weexun.listener.PullRefreshCallback;

final class PersonalIntroListener implements PullRefreshCallback {
    /**
     * Creates a new instance of the PersonalIntroListener class.
     */
    PersonalIntroListener(final PersonalIntroActivity outer) {
        this.outer = outer;
    }

    /**
     * Load-more rebuilds the tabs and moves to tab 0.
     */
    @Override
    public final void onLoadMoreStart() {
        ((PersonalCenterMainActivity) outer.getParent()).reloadTabs();
        ((PersonalCenterMainActivity) outer.getParent()).selectTab(0);
    }

    /**
     * Refresh rebuilds the tabs and moves to tab 2. The reload comes first so the chosen index
     * refers to the new tabs.
     */
    @Override
    public final void onRefreshStart() {
        ((PersonalCenterMainActivity) outer.getParent()).reloadTabs();
        ((PersonalCenterMainActivity) outer.getParent()).selectTab(2);
    }

    @Override
    public final void loadMoreList(PullToRefreshListView list) {
    }

    @Override
    public final void refreshList(PullToRefreshListView list) {
    }

    /**
     * The enclosing intro activity. Its getParent must be a PersonalCenterMainActivity, or the
     * casts above throw ClassCastException.
     */
    final PersonalIntroActivity outer;
}
