/*
 * Menu item handler that closes the spinner popup, sets the N_Str0060 title, saves the tab and
 * leaves search mode, then loads duban tasks.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.R;

final class HomeMenuFourthListener implements View.OnClickListener {
	HomeMenuFourthListener(HomeActivity activity) { this.activity = activity; }
	private final HomeActivity activity;
    @Override 
    public final void onClick(View v) { 
    	activity.spinnerPopup.dismiss();
    	activity.spinnerTitle.setText(R.string.N_Str0060);
    	
    	activity.saveCurrentTab();
    	
    	activity.setSearchMode(false);
    	// The flag is set before loadDubanTasks runs, so that load sees it as a first load.
    	activity.firstLoadDubanList = true;
    	activity.loadDubanTasks();


    } 
}
