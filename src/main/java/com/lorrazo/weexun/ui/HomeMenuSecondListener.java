/*
 * Menu item handler that closes the spinner popup, sets the N_Str0019 title, saves the tab, leaves
 * search mode and calls loadDaibanTasks without setting any first-load flag.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.R;

final class HomeMenuSecondListener implements View.OnClickListener {
	HomeMenuSecondListener(HomeActivity activity) { this.activity = activity; }
	private final HomeActivity activity;
    @Override 
    public final void onClick(View v) { 
    	activity.spinnerPopup.dismiss();
    	activity.spinnerTitle.setText(R.string.N_Str0019);
    	
    	activity.saveCurrentTab();
    	
    	activity.setSearchMode(false);
    	activity.loadDaibanTasks();

    } 
}
