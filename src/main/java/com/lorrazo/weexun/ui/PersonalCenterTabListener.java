/*
 * Switches tabs in the hosting PersonalCenterMainActivity from pull gestures. Starting a refresh
 * reloads the tabs and selects tab 1. Starting a load-more reloads them and selects tab 2 when the
 * enable_my_intro string resource is "true", otherwise tab 1. The activity must sit inside a
 * PersonalCenterMainActivity, because getParent() is cast to it.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.listener.PullRefreshCallback;

final class PersonalCenterTabListener implements PullRefreshCallback {
    PersonalCenterTabListener(PersonalCenterActivity activity) { this.activity = activity; }

    @Override
    public final void onRefreshStart() {
        ((PersonalCenterMainActivity) activity.getParent()).reloadTabs();
        ((PersonalCenterMainActivity) activity.getParent()).selectTab(1);
    }
    /**
     * Both list callbacks are empty; only the two start callbacks act.
     */
    @Override
    public final void refreshList(PullToRefreshListView pullToRefreshListView) {
    }

    @Override
    public final void onLoadMoreStart() {
        ((PersonalCenterMainActivity) activity.getParent()).reloadTabs();
        // The resource is compared as text, so any value other than exactly "true" falls back to
        // tab 1.
        if (activity.getString(R.string.enable_my_intro).equals("true"))
            ((PersonalCenterMainActivity) activity.getParent()).selectTab(2);
        else
            ((PersonalCenterMainActivity) activity.getParent()).selectTab(1);
    }

    @Override
    public final void loadMoreList(PullToRefreshListView pullToRefreshListView) {
    }
    private final PersonalCenterActivity activity;
}
