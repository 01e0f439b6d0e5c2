/*
 * Click handler that hands its HomeActivity to ContentUtils.openMoreActivity, whatever view was
 * clicked.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.common.ContentUtils;

final class HomeHeaderClickListener implements View.OnClickListener {
	HomeHeaderClickListener(HomeActivity activity) { this.activity = activity; }
	private final HomeActivity activity;
	@Override
	public final void onClick(View v) {
		ContentUtils.openMoreActivity(activity);
	}
}
