/*
 * Pull-to-refresh callback that reloads the search list by calling the activity's loadData on each
 * refresh.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.ewb.component.OnRefreshListener;

final class SearchListCallback implements OnRefreshListener {
    final SearchListActivity activity;
    SearchListCallback(SearchListActivity searchlistactivity) {
        super();
        activity = searchlistactivity;
    }

    @Override
    public final void onRefresh() {
        activity.loadData();
    }
}
