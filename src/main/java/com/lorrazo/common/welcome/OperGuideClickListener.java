/*
 * Finishes OperGuideActivity when the user clicks while the last guide image is the selected page.
 */
package com.lorrazo.common.welcome;

import android.view.View;
import android.widget.AdapterView;

final class OperGuideClickListener implements AdapterView.OnItemClickListener {

	private OperGuideActivity activity;
	
	OperGuideClickListener(OperGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Checks the selected page, not the clicked position. For example, with 4 images only
		// selectedPosition 3 closes the guide.
		if (activity.selectedPosition == OperGuideActivity.guideImages.length - 1) {
			activity.finish();
		}
	}
	
}
