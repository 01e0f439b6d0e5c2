/*
 * Keeps the pull-to-refresh list from intercepting mostly sideways gestures. From each down it
 * sums absolute x and y travel; while x exceeds y the move is left to the child, and otherwise the
 * inherited check decides.
 */
package com.lorrazo.ewb.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SlowListView extends PullToRefreshListView {

	private float lastX;
	private float totalDeltaX;
	private float lastY;
	private float totalDeltaY;
	
	public SlowListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				float x = ev.getX();
				float y = ev.getY();
				totalDeltaX += Math.abs(x - lastX);
				totalDeltaY += Math.abs(y - lastY);
				lastX = x;
				lastY = y;
				
				// For example, moves of (10, 2) then (15, 4) sum to 25 against 6, so there is no
				// intercept.
				if(totalDeltaX > totalDeltaY) {
					return false;
				}				
				break;
			case MotionEvent.ACTION_DOWN:
				totalDeltaX = 0;
				totalDeltaY = 0;
				lastX = ev.getX();
				lastY = ev.getY();
				break;
		}
		
		return super.onInterceptTouchEvent(ev);
	}
}
