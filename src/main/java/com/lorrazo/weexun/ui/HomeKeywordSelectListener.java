/*
 * Jumps searchListView to the row that homeDataMap stores for the selected keyword. It shows that
 * keyword in the tip view and reschedules itemClickHandler.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.ewb.component.OnSelectListener;

// 关键词选择监听器
final class HomeKeywordSelectListener implements OnSelectListener {
    final HomeActivity homeActivity;

    HomeKeywordSelectListener(HomeActivity activity) {
        homeActivity = activity;
    }

    HomeKeywordSelectListener(HomeActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onSelect(String keyword) {
        // A missing map or an unknown keyword does nothing. If a keyword maps to 12, the list
        // selects row 12.
        if (homeActivity.homeDataMap != null && homeActivity.homeDataMap.get(keyword) != null) {
            int index = homeActivity.homeDataMap.get(keyword);
            homeActivity.searchListView.setSelection(index);
            if (homeActivity.homeTipView != null) {
                homeActivity.homeTipView.setText(keyword);
                homeActivity.homeTipView.setVisibility(View.VISIBLE);
            }
            // Removing pending callbacks first leaves only one scheduled run, which fires 1500 ms
            // after the latest selection.
            homeActivity.handler.removeCallbacks(homeActivity.itemClickHandler);
            homeActivity.handler.postDelayed(homeActivity.itemClickHandler, 1500);
        }
    }
}
