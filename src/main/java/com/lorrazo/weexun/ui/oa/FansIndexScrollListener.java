/*
 * Index-bar callback for FansListActivity that scrolls the list to the start of the section picked
 * in the index. It looks the section up in the adapter's section-position map and moves the list
 * there.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.component.OnSelectListener;

final class FansIndexScrollListener implements OnSelectListener{
	private FansIndexScrollListener(final FansListActivity activity){
		this.activity = activity;
	}
	/**
	 * The byte argument is ignored; this constructor just delegates to the private one.
	 */
	FansIndexScrollListener(final FansListActivity activity, final byte b){
		this(activity);
	}
	final FansListActivity activity;

	@Override
	public final void onSelect(final String index) {

		// Map values are row positions stored as strings. An index missing from the map gives
		// null, and the list stays where it is.
		final String value = (String) activity.adapter.getSectionPositions().get(index);
		if (value != null)
			activity.listView.setSelection(Integer.valueOf(value).intValue() + activity.listView.getHeaderViewsCount());

	}
}
