/*
 * Handles taps on a bottom action button of HomeActivity by reading its currentTab. For tabs 0, 1,
 * 2, 10 and 14 through 18 it asks ruleListView to start a refresh. For tab 19 it shows the address
 * book progress bar and requests the address book. Any other tab value does nothing.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

// 按钮点击监听器 - 根据当前页签执行操作
final class HomeBottomActionClickListener implements View.OnClickListener {
    final HomeActivity homeActivity;

    HomeBottomActionClickListener(HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 根据当前Tab执行不同的操作
        if (homeActivity.currentTab == 14) {
            homeActivity.ruleListView.startRefresh();
        } else if (homeActivity.currentTab == 15) {
            homeActivity.ruleListView.startRefresh();
        } else if (homeActivity.currentTab == 16) {
            homeActivity.ruleListView.startRefresh();
        } else if (homeActivity.currentTab == 0) {
            homeActivity.ruleListView.startRefresh();
        } else if (homeActivity.currentTab == 1) {
            homeActivity.ruleListView.startRefresh();
        } else if (homeActivity.currentTab == 2) {
            homeActivity.ruleListView.startRefresh();
        } else if (homeActivity.currentTab == 10) {
            homeActivity.ruleListView.startRefresh();
        } else if (homeActivity.currentTab == 17) {
            homeActivity.ruleListView.startRefresh();
        } else if (homeActivity.currentTab == 18) {
            homeActivity.ruleListView.startRefresh();
        } else if (homeActivity.currentTab == 19) {
            // The progress bar is made visible and drawn above its sibling views before the
            // address book request is issued.
            homeActivity.addressBookProgress.setVisibility(View.VISIBLE);
            homeActivity.addressBookProgress.bringToFront();
            HomeActivity.requestAddressBook();
        }
    }
}
