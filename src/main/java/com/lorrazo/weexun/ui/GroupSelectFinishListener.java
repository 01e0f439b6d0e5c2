/*
 * Click handler that closes GroupSelectActivity through finish without setting any result here.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class GroupSelectFinishListener implements View.OnClickListener {
	GroupSelectFinishListener(GroupSelectActivity activity) { this.activity = activity; }
	private final GroupSelectActivity activity;
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
