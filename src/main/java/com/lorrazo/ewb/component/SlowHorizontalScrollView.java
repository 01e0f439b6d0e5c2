/*
 * Leaves short moves to the children: after a down it does not intercept until the summed absolute
 * x travel reaches 20 px. After that, the normal HorizontalScrollView check decides.
 */
package com.lorrazo.ewb.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class SlowHorizontalScrollView extends HorizontalScrollView {

	private float lastX;
	private float totalDeltaX;
	
	public SlowHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				float x = ev.getX();
				totalDeltaX += Math.abs(x - lastX);
				lastX = x;
				if(totalDeltaX < 20) {
					return false;
				}				
				break;
			case MotionEvent.ACTION_DOWN:
				totalDeltaX = 0;
				lastX = ev.getX();
				break;
		}
		
		return super.onInterceptTouchEvent(ev);
	}
}
