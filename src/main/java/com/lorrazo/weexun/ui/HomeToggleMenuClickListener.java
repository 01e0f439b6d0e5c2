/*
 * Toggles HomeActivity's spinner popup. If the popup is showing, the tap only closes it.
 * Otherwise, when a feature flag is enabled and the tab is not 14, it saves the tab, sets the
 * N_Str0018 title, leaves search mode and refreshes the home list.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.R;

// Toggle菜单点击监听器
final class HomeToggleMenuClickListener implements View.OnClickListener {
    final HomeActivity homeActivity;

    HomeToggleMenuClickListener(HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // toggle popup
        if (homeActivity.spinnerPopup != null && homeActivity.spinnerPopup.isShowing()) {
            homeActivity.spinnerPopup.dismiss();
        } else if ((homeActivity.getString(R.string.enable_voa).equals("true") || homeActivity.getString(R.string.enable_wizpi).equals("true")) && homeActivity.currentTab != 14) {
            homeActivity.saveCurrentTab();
            homeActivity.spinnerTitle.setText(homeActivity.getResources().getString(R.string.N_Str0018));
            homeActivity.setSearchMode(false);
            homeActivity.refreshHomeList();
        }
        // Tab buttons are updated on every tap, whether the popup closed, the list reloaded or
        // nothing changed.
        homeActivity.updateTabButtons();
    }
}
