/*
 * Turns a click on whichever view it is attached to into a performClick on the navigation button.
 */
package com.lorrazo.ewb.component;

import android.view.View;

final class NavigationClickListener implements View.OnClickListener {
	
	final ImageButtonOfNavigation navigation;
	
	NavigationClickListener(ImageButtonOfNavigation nav) {
		navigation = nav;
	}

	@Override
	public final void onClick(final View view) {
		navigation.performClick();
	}
}
