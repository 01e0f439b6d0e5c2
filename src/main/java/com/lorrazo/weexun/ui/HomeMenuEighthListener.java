/*
 * Menu item handler that closes the spinner popup, titles the screen with the user's real name
 * from MyApp, saves the current tab, leaves search mode and calls loadAllData with true.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.app.main.MyApp;

final class HomeMenuEighthListener implements View.OnClickListener {
	HomeMenuEighthListener(HomeActivity activity) { this.activity = activity; }
	private final HomeActivity activity;
    @Override 
    public final void onClick(View v) { 
    	activity.spinnerPopup.dismiss();
    	activity.spinnerTitle.setText(MyApp.getInstance().getRealName());
    	
    	activity.saveCurrentTab();
    	
    	activity.setSearchMode(false); 
    	activity.loadAllData(true);

    } 
}
