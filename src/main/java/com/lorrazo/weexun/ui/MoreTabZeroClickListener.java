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
		// Passes index 0 to access$700; the sibling listener passes 2.
		MoreActivity.access$700(this.activity, 0);
	}
}
