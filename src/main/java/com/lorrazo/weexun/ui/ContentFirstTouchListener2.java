/*
 * Touch handler that calls ContentActivity.showAllSpPeople once, using the activity's needSync
 * flag as a guard so later touches skip the call.
 */
package com.lorrazo.weexun.ui;

import android.view.MotionEvent;
import android.view.View;

final class ContentFirstTouchListener2 implements View.OnTouchListener {
	ContentFirstTouchListener2(ContentActivity activity) { this.activity = activity; }
	private final ContentActivity activity;
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		
		if(!activity.needSync){
			ContentActivity.showAllSpPeople(activity);
			activity.needSync = true;
			
		}
		// Returning false leaves the touch to the view's own handling, so scrolling and clicks
		// still work.
		return false;
	}
}
