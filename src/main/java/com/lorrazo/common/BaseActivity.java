/*
 * Base activity that attaches a TitleBarHelper in onCreate and reports every pause and resume to
 * the UserApp singleton, so subclasses that override these methods must call through to super.
 */
package com.lorrazo.common;

import android.app.Activity;
import android.os.Bundle;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.common.helpers.TitleBarHelper;

public class BaseActivity extends Activity {
	protected TitleBarHelper helper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		helper = new TitleBarHelper();
		helper.attach(this);
		
	}
	
    @Override
    protected void onPause() 
    { 
    	super.onPause(); 
    	UserApp.getApp().onActivityPaused(this);
    } 
    @Override
    protected void onResume() 
    { 
    	super.onResume(); 
    	UserApp.getApp().onActivityResumed(this);
    } 	
}
