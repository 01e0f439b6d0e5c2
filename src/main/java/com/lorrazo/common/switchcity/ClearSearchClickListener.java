package com.lorrazo.common.switchcity;

import android.view.View;

import com.lorrazo.ba.net.UserApp;

/**
 * Clears the stored location city and reloads the city list
 */
final class ClearSearchClickListener implements View.OnClickListener {

	private SwitchCityActivity activity;

	ClearSearchClickListener(SwitchCityActivity a) {
		activity =a;
	}
	@Override
	public final void onClick(View v) {
		// The location city is cleared first, so the reload that follows already sees it empty.
		UserApp.getApp().setLocationCity("");
		activity.cityPicker.loadCities(true);
	}
}
