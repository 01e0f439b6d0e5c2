/*
 * Jumps the list to the row for a tapped index letter and flashes that letter in the overlay,
 * using the activity's extraParams map from letter to Integer position.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

import com.lorrazo.ewb.component.OnSelectListener;

final class AddRelevanceIndexListener implements OnSelectListener {
	final AddRelevanceInfoActivity activity;

	AddRelevanceIndexListener(AddRelevanceInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelect(String letter) {
		if (this.activity.extraParams != null) {
			// A letter absent from the map is ignored, so there is no scroll and no overlay.
			if (this.activity.extraParams.get(letter) != null) {
				int position = ((Integer) this.activity.extraParams.get(letter))
						.intValue();
				this.activity.listView.setSelection(position);
				if (this.activity.overlay != null) {
					this.activity.overlay.setText(letter);
					this.activity.overlay.setVisibility(View.VISIBLE);
				}

				// hide the letter hint again after a short delay
				this.activity.handler.removeCallbacks(activity.eventListener);
				// Removing the pending callback first restarts the 1500 ms timer, so tapping B and
				// then C keeps the hint visible until 1.5 s after C.
				this.activity.handler.postDelayed(activity.eventListener, 1500L);
			}

		}
	}

}
