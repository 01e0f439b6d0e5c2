/*
 * Pull-refresh callback for the qcent page. Each start event rebuilds the parent
 * PersonalCenterMainActivity's tabs and then selects a tab, relying on getParent being that
 * activity.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.listener.PullRefreshCallback;

final class QcentListener implements PullRefreshCallback {
    /**
     * Creates a new instance of the QcentListener class.
     */
    QcentListener(final PersonalQcentActivity outer) {
        this.outer = outer;
    }

    @Override
    public final void onLoadMoreStart() {
        ((PersonalCenterMainActivity) outer.getParent()).reloadTabs();
        // Load-more goes to tab 1 when enable_my_intro is "true", otherwise to tab 0.
        if (outer.getString(R.string.enable_my_intro).equals("true")) {
            ((PersonalCenterMainActivity) outer.getParent()).selectTab(1);
        } else {
            ((PersonalCenterMainActivity) outer.getParent()).selectTab(0);
        }
    }

    /**
     * Refresh rebuilds the tabs and always selects tab 0.
     */
    @Override
    public final void onRefreshStart() {
        ((PersonalCenterMainActivity) outer.getParent()).reloadTabs();
        ((PersonalCenterMainActivity) outer.getParent()).selectTab(0);
    }

    @Override
    public final void loadMoreList(PullToRefreshListView list) {
    }

    @Override
    public final void refreshList(PullToRefreshListView list) {
    }

    /**
     * The enclosing qcent activity, used for its parent and its string resources.
     */
    final PersonalQcentActivity outer;
}
