/*
 * Spinner popup option that closes the popup, shows the N_Str0008 title, saves the current tab,
 * leaves search mode and only then calls loadPlIntelligent with true.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.R;

// 模式切换监听器 - 模式三
final class HomeModeThreeClickListener implements View.OnClickListener {
    final HomeActivity homeActivity;

    HomeModeThreeClickListener(HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        homeActivity.spinnerPopup.dismiss();
        homeActivity.spinnerTitle.setText(R.string.N_Str0008);
        homeActivity.saveCurrentTab();
        homeActivity.setSearchMode(false);
        homeActivity.loadPlIntelligent(true);
    }
}
