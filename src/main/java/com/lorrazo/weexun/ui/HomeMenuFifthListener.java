/*
 * Menu item handler that closes the spinner popup, sets the N_Str0024 title, saves the tab and
 * leaves search mode, then loads email tasks.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.R;

final class HomeMenuFifthListener implements View.OnClickListener {
	HomeMenuFifthListener(HomeActivity activity) { this.activity = activity; }
	private final HomeActivity activity;
    @Override 
    public final void onClick(View v) { 
    	activity.spinnerPopup.dismiss();
    	activity.spinnerTitle.setText(R.string.N_Str0024);
    	activity.saveCurrentTab();
    	activity.setSearchMode(false);
    	// The flag is set before loadEmailTasks runs, so that load sees it as a first load.
    	activity.firstLoadEmailList = true;
    	activity.loadEmailTasks();

    } 
}
