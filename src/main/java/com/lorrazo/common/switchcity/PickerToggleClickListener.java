/*
 * Reloads the picker's city list by calling loadCities(true) on each click of its view.
 */
package com.lorrazo.common.switchcity;

import android.view.View;

final class PickerToggleClickListener implements View.OnClickListener {

	private SwitchCityActivity activity;
	
	PickerToggleClickListener(SwitchCityActivity a) {
		activity = a;
	}
	@Override
	public final void onClick(View v) {
		activity.cityPicker.loadCities(true);
	}
}
