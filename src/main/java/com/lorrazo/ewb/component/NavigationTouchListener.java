/*
 * Mirrors each touch onto the navigation's icon view, then returns false so the touched view still
 * handles the event itself.
 */
package com.lorrazo.ewb.component;

import android.view.MotionEvent;
import android.view.View;

final class NavigationTouchListener implements View.OnTouchListener {
	
	final ImageButtonOfNavigation navigation;
	
	NavigationTouchListener(ImageButtonOfNavigation nav) {
		navigation = nav;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		navigation.icon.onTouchEvent(event);
		return false;
	}
}
