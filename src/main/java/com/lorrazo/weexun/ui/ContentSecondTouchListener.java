/*
 * Touch handler that calls ContentActivity.showAllVotePeople once, guarded by the activity's
 * needReload flag, and returns false so the touch still reaches the view's normal handling.
 */
package com.lorrazo.weexun.ui;

import android.view.MotionEvent;
import android.view.View;

final class ContentSecondTouchListener implements View.OnTouchListener {
	ContentSecondTouchListener(ContentActivity activity) { this.activity = activity; }
	private final ContentActivity activity;
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		
		if(!activity.needReload){
			ContentActivity.showAllVotePeople(activity);
			activity.needReload = true;
			
		}
		return false;
	}
}
