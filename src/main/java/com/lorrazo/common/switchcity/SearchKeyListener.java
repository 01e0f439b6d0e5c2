/*
 * On the Enter key, submits the search box text as the chosen city through selectCity, then
 * consumes the key. This happens only when the useReturn extra is "1" and the picker has a
 * non-empty resultParam; in every other case the key passes through.
 */
package com.lorrazo.common.switchcity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

final class SearchKeyListener implements View.OnKeyListener {

	private SwitchCityActivity activity;

	SearchKeyListener(SwitchCityActivity a) {
		activity = a;
	}
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			Bundle b = activity.getIntent().getExtras();
			if (b.getString("useReturn") != null && b.getString("useReturn").equals("1") && 
					activity.cityPicker.resultParam != null && activity.cityPicker.resultParam.length() > 0) {
				activity.cityPicker.selectCity(activity.searchInput.getText().toString(), null);
				return true;
			}
		}
		return false;
	}
}
