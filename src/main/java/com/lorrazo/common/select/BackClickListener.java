/*
 * Closes the picker activity when its back view is clicked, returning without storing a choice.
 */
package com.lorrazo.common.select;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	private CtListViewActivity activity;
	
	BackClickListener(CtListViewActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
