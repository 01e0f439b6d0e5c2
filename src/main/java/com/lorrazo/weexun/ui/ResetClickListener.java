package com.lorrazo.weexun.ui;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
	final MoreActivity activity;

	ResetClickListener(final MoreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// reloadHomePage is static and takes nothing from this activity.
		MoreActivity.reloadHomePage();
	}
}
