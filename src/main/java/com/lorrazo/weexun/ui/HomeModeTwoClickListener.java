/*
 * Runs the same sequence for the N_Str0009 option: dismiss the popup, set the title, save the
 * current tab, leave search mode, and finally load data through loadScData with true.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.R;

// 模式切换监听器 - 模式二
final class HomeModeTwoClickListener implements View.OnClickListener {
    final HomeActivity homeActivity;

    HomeModeTwoClickListener(HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        homeActivity.spinnerPopup.dismiss();
        homeActivity.spinnerTitle.setText(R.string.N_Str0009);
        homeActivity.saveCurrentTab();
        homeActivity.setSearchMode(false);
        homeActivity.loadScData(true);
    }
}
