/*
 * Scrolls ruleListView to the chosen index plus one, so position 0 selects row 1 and position 4
 * selects row 5.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.weexun.listener.IndexCallback;

// 头部选择监听器 - 选择位置变化时
final class HomeSpinnerSelectionListener implements IndexCallback {
    final HomeActivity homeActivity;

    HomeSpinnerSelectionListener(HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public final void onIndexSelected(int position) {
        homeActivity.ruleListView.setSelection(position + 1);
    }
}
