package com.lorrazo.common.switchcity;

import android.view.View;

/**
 * Custom listener for the case the user selects a particular letter, so that
 * we can show a "bubble" (overlay in fact) with the letter selected by the user
 */
final class LetterSelectHandler implements LetterSelectListener {

	private SwitchCityActivity activity;

	LetterSelectHandler(SwitchCityActivity a) {
		activity = a;
	}
	@Override
	public final void onLetterSelected(String letter) {
		// A letter missing from the map does nothing. The row is shifted by one when the extra
		// city is shown. removeCallbacks restarts the 1500 ms timer on every selection, so the
		// overlay stays up while the user keeps moving.
		int position = 0;
		if (activity.letterIndexMap != null && activity.letterIndexMap.get(letter) != null) {
			position = (Integer) (activity.letterIndexMap.get(letter));
			activity.listView.setSelection(activity.cityPicker.canShowExtraCity() ? (position + 1) : position);
			// sectionTitles must have an entry at this position.
			activity.overlayText.setText(activity.sectionTitles[position]);

			activity.overlayText.setText(letter);
			activity.overlayText.setVisibility(View.VISIBLE);
			activity.handler.removeCallbacks(activity.hideOverlayTask);
			activity.handler.postDelayed(activity.hideOverlayTask, 1500);
		}
	}
}
