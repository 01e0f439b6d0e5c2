/*
 * Runnable for each splash tick: the first tick routes the user from the remembered login state.
 * Every tick moves the two highlighted loading images forward and reposts itself 200 ms later
 * while running and tickCount is under 12.
 */
package com.lorrazo.app.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.ui.LoginActivity;
import com.lorrazo.weexun.ui.MainActivity;

final class SplashTicker implements Runnable {
	final SplashAnimator splash;

	SplashTicker(SplashAnimator in) {
		splash = in;
	}

	@Override
	public final void run() {
		if (!splash.timeUp) {
			splash.timeUp = true;
		}
		// on the first tick decide where to go from the remembered login state
		if (!splash.jumped) {
			splash.jumped = true;
			SharedPreferences sf = splash.activity.getSharedPreferences("user_info",
					Context.MODE_PRIVATE);
			boolean memorize = sf.getBoolean("memouser", false);
			String url = sf.getString("url", WeiXunHelper.getBaseUrl());
			// Remembered users get the stored server url and the main service; offline they go
			// straight to MainActivity, online the welcome activity is registered and task 51 is
			// queued.
			if (memorize) {
				if (url != null && !url.equals("")) {
					WeiXunHelper.setBaseUrl(url);
				}
				MainServices.startMainService();
				if (!NetworkChecker.isNetworkAvailable(splash.activity)) {
					UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg4));
					Intent intent = new Intent();
					intent.setClass(splash.activity, MainActivity.class);
					splash.activity.startActivity(intent);
					splash.activity.finish();
				} else {
					MainServices.setWelcomeActivity(splash.activity);
					MainServices.addTask(new IndexedMap(51, null));
				}
			} else {
				Intent intent = new Intent();
				intent.setClass(splash.activity, LoginActivity.class);
				splash.activity.startActivity(intent);
				splash.activity.finish();
			}
		}
		splash.currentFrame++;
		splash.tickCount++;
		// Holds while tickCount is under 12, so at most 12 ticks run, about 2.4 s.
		if((splash.tickCount<8)||(splash.tickCount<12)){
			// Trace: frames 0 to 6 select images n and n+1; the next increment reaches 7 and wraps
			// to 0, selecting images 0 and 1 again.
			if(splash.currentFrame==7)splash.currentFrame=0;
			for(int i=0;i<8;i++){
				if(splash.loadingImages[i]==null)continue;
				if((i==splash.currentFrame)||(i==(splash.currentFrame+1))) splash.loadingImages[i].setSelected(true);
				else splash.loadingImages[i].setSelected(false);
			}
			if (splash.running) {
				splash.handler.postDelayed(this, 200);
			}
		}
		else{
			splash.activity.isFinishing();
		}
	}
}
