/*
 * Stores each newly selected gallery position in OperGuideActivity.selectedPosition, which the
 * click listener compares against the last image.
 */
package com.lorrazo.common.welcome;

import android.view.View;
import android.widget.AdapterView;

final class OperGuideSelectListener implements AdapterView.OnItemSelectedListener {

	private OperGuideActivity activity;
	
	OperGuideSelectListener(OperGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view,
			int position, long id) {
		activity.selectedPosition = position;
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
	
}
