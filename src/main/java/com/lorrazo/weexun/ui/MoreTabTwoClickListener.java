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
		// Passes index 2 to access$700; MoreTabZeroClickListener passes 0.
		MoreActivity.access$700(this.activity, 2);
	}
}
