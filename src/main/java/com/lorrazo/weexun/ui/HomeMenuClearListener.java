/*
 * Menu item handler that closes the spinner popup, sets the title to N_Str0018, saves the current
 * tab, leaves search mode and refreshes the home list.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.R;

final class HomeMenuClearListener implements View.OnClickListener {
	HomeMenuClearListener(HomeActivity activity) { this.activity = activity; }
	private final HomeActivity activity;
    @Override 
    public final void onClick(View v) { 
    	activity.spinnerPopup.dismiss();
    	activity.spinnerTitle.setText(R.string.N_Str0018);
    	
    	activity.saveCurrentTab();
    	
    	activity.setSearchMode(false);
    	activity.refreshHomeList();

    } 
}
