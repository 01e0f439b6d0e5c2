/*
 * Closes the add-relevance screen without returning a result when its view is clicked; the stored
 * activity is the only state it keeps.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

final class AddRelevanceCloseClickListener implements
		View.OnClickListener {
	final AddRelevanceInfoActivity activity;

	AddRelevanceCloseClickListener(AddRelevanceInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
