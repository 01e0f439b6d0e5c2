/*
 * Forwards the component library's refresh callback to HomeActivity, so each onRefresh call
 * reloads the activity's current list through refreshCurrentList.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.ewb.component.OnRefreshListener;

// 更多数据加载回调
final class HomeDataLoadCallback implements OnRefreshListener {
    final HomeActivity homeActivity;

    HomeDataLoadCallback(HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public final void onRefresh() {
        homeActivity.refreshCurrentList();
    }
}
