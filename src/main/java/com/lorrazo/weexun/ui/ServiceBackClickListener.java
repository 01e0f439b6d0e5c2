package com.lorrazo.weexun.ui;

import android.view.View;

/**
 * Back button of the server switch screen: closes it without saving.
 */
final class ServiceBackClickListener implements View.OnClickListener {
	final SwitchServiceActivity activity;

	ServiceBackClickListener(SwitchServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
