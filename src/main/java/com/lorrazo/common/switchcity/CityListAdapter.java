package com.lorrazo.common.switchcity;

import java.util.List;

/**
 * The adapter SwitchCityActivity.showCities builds: CityAdapter under this name.
 */
final class CityListAdapter extends CityAdapter {
	CityListAdapter(CitySwitcher switcher, SwitchCityActivity activity, List cities) {
		super(switcher, activity, cities);
	}
}
