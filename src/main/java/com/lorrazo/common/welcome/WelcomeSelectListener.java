/*
 * Stores each newly selected guide position in WelcomeActivity.selectedPage, which the finish
 * click listener checks against the last image.
 */
package com.lorrazo.common.welcome;

import android.view.View;
import android.widget.AdapterView;

final class WelcomeSelectListener implements AdapterView.OnItemSelectedListener {

	private WelcomeActivity activity;
	
	WelcomeSelectListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view,
			int position, long id) {
		this.activity.selectedPage = position;
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}

}
