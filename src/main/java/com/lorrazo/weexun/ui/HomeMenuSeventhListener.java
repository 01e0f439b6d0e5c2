/*
 * Menu item handler that closes the spinner popup, sets the N_Str0026 title and saves the tab. It
 * is the only menu handler here that turns search mode on, which it does before showing the
 * address book.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.R;

final class HomeMenuSeventhListener implements View.OnClickListener {
	HomeMenuSeventhListener(HomeActivity activity) { this.activity = activity; }
	private final HomeActivity activity;
    @Override 
    public final void onClick(View v) { 
    	activity.spinnerPopup.dismiss();
    	activity.spinnerTitle.setText(R.string.N_Str0026);
    	
    	activity.saveCurrentTab();
    	
    	activity.setSearchMode(true);
    	activity.showAddressBook();


    } 
}
