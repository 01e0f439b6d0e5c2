/*
 * Click handler that delegates to the static MoreActivity.startTypeQcent with its stored activity,
 * holding no state beyond that reference.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class MoreTabTwoClickListener implements View.OnClickListener {
	final MoreActivity activity;

	MoreTabTwoClickListener(final MoreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// Passes index 2 to startTypeQcent; MoreTabZeroClickListener passes 0.
		MoreActivity.startTypeQcent(this.activity, 2);
	}
}
