/*
 * Spinner button handler that opens the menu popup below the clicked view, switches the icon to
 * its up image, and highlights the menu row that matches the activity's currentTab.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.R;

final class HomeMenuToggleListener implements View.OnClickListener {
	HomeMenuToggleListener(HomeActivity activity) { this.activity = activity; }
	private final HomeActivity activity;
    @Override 
    public final void onClick(View v) { 
    	
    	 // An open popup is dismissed first, so showAsDropDown always starts from a closed popup.
    	 if( activity.spinnerPopup.isShowing()){
    		 activity.spinnerPopup.dismiss();
    	 }
    	 activity.spinnerPopup.showAsDropDown(v);
         activity.spinnerIcon.setBackgroundResource(R.drawable.btn_icon_01_up);
         // map the current tab to its menu entry
         if(activity.currentTab==14){
        	 activity.highlightSpinnerItem(0);
         }else if(activity.currentTab==15){
        	 activity.highlightSpinnerItem(1);
         }else if(activity.currentTab==16){
        	 activity.highlightSpinnerItem(2);
         }else if(activity.currentTab==0){
        	 activity.highlightSpinnerItem(3);
         }else if(activity.currentTab==10){
        	 activity.highlightSpinnerItem(4);
         }else if(activity.currentTab==1){
        	 activity.highlightSpinnerItem(5);
         }else if(activity.currentTab==2){
        	 activity.highlightSpinnerItem(6);
         }else if(activity.currentTab==17){
        	 activity.highlightSpinnerItem(7);
         }else if(activity.currentTab==18){
        	 activity.highlightSpinnerItem(8);
         }else if(activity.currentTab==19){
        	 activity.highlightSpinnerItem(9);
         }else if(activity.currentTab==22){
        	 activity.highlightSpinnerItem(10);
         }
    } 
}
