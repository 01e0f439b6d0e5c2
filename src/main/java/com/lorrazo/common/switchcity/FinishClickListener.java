/*
 * Closes the city switch activity when the view it listens on is clicked.
 */
package com.lorrazo.common.switchcity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	private SwitchCityActivity activity;

	FinishClickListener(SwitchCityActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
