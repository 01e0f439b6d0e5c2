/*
 * Reacts to each edit of the search box. A single ASCII letter is treated as an index jump that
 * scrolls to that letter's section. Any other text, including an empty box or several characters,
 * goes to filterCities.
 */
package com.lorrazo.common.switchcity;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorrazo.ba.util.TextUtil;

import java.util.List;

final class SearchTextWatcher implements TextWatcher {

	private SwitchCityActivity activity;

	SearchTextWatcher(SwitchCityActivity a) {
		activity = a;
	}
	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		String searchText = activity.searchInput.getText().toString();
		SwitchCityActivity a=activity;
		boolean isAlphabetical = searchText != null && searchText.length() == 1 && 
				((searchText.charAt(0) >= 'a' && searchText.charAt(0) <= 'z') || 
				(searchText.charAt(0) >= 'A' && searchText.charAt(0) <= 'Z'));
		if (isAlphabetical) {
			// When the index holds one key or fewer, the picker's full cityList is shown again
			// before jumping.
			if (activity.letterIndexMap.keySet().size() <= 1) {
				List cells =	a.cityPicker.cityList;
				activity.showCities(cells);
			}
			// The index key is the uppercased first character of the toPinyin result; a letter
			// missing from letterIndexMap leaves the list where it is.
			String queryLetter= TextUtil.toPinyin(searchText);
			queryLetter = queryLetter.substring(0, 1).toUpperCase();
			int position = 0;
			if (activity.letterIndexMap != null && activity.letterIndexMap.get(queryLetter) != null) {
				position = (Integer) (activity.letterIndexMap.get(queryLetter));
				// The row is shifted by one when canShowExtraCity is true, the same offset the
				// letter strip handler uses.
				activity.listView.setSelection(activity.cityPicker.canShowExtraCity() ? (position + 1) : position);
			}

		} else {
			a.cityPicker.filterCities(searchText);
		}
	}
}
