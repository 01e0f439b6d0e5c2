package com.lorrazo.weexun.ui;

import android.view.View;

final class MoreTabZeroClickListener implements View.OnClickListener {
	final MoreActivity activity;

	MoreTabZeroClickListener(final MoreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// Passes index 0 to startTypeQcent; the sibling listener passes 2.
		MoreActivity.startTypeQcent(this.activity, 0);
	}
}
