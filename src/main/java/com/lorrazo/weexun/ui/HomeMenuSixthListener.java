/*
 * Menu item handler that closes the spinner popup, sets the N_Str0025 title, saves the tab and
 * leaves search mode, then loads notice tasks.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.R;

final class HomeMenuSixthListener implements View.OnClickListener {
	HomeMenuSixthListener(HomeActivity activity) { this.activity = activity; }
	private final HomeActivity activity;
    @Override 
    public final void onClick(View v) { 
    	activity.spinnerPopup.dismiss();
    	activity.spinnerTitle.setText(R.string.N_Str0025);
    	
    	activity.saveCurrentTab();
    	
    	activity.setSearchMode(false);
    	
    	// The flag is set before loadNoticeTasks runs, so that load sees it as a first load.
    	activity.firstLoadNoticeList = true;
    	activity.loadNoticeTasks();


    } 
}
