/*
 * Starts a refresh of ruleListView when tapped, but only while HomeActivity's currentTab is 14. On
 * every other tab the tap is ignored.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

// 刷新按钮点击监听器
final class HomeRefreshClickListener implements View.OnClickListener {
    final HomeActivity homeActivity;

    HomeRefreshClickListener(HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (homeActivity.currentTab == 14) {
            homeActivity.ruleListView.startRefresh();
        }
    }
}
