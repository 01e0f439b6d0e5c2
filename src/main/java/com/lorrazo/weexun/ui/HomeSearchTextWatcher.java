/*
 * Filters HomeActivity's cachedList on every text change and shows the matches. Only onTextChanged
 * acts; the other two callbacks are empty.
 */
package com.lorrazo.weexun.ui;

import android.text.Editable;
import android.text.TextWatcher;

// 搜索文本变化监听器
final class HomeSearchTextWatcher implements TextWatcher {
    final HomeActivity homeActivity;

    HomeSearchTextWatcher(HomeActivity activity) {
        homeActivity = activity;
    }

    /**
     * Each change filters the full cached list with the whole current text, not the previous
     * results, so deleting characters widens the matches again.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // 实时搜索:更新列表显示
        homeActivity.showSearchResults(HomeActivity.filterByKeyword(homeActivity.cachedList, s.toString()));
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
