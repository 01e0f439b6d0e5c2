/*
 * Close handler that finishes its MoreActivity; no state is saved or cleared before finishing.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class MoreCloseClickListener implements View.OnClickListener {
	final MoreActivity activity;

	MoreCloseClickListener(final MoreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		this.activity.finish();
	}
}
