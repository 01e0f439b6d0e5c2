/*
 * Finishes the activity held in PhotoPageFragment's static field when the close button is tapped.
 */
package com.lorrazo.weexun.adapter;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final PhotoPageFragment fragment;

	CloseClickListener(PhotoPageFragment photopagefragment) {
		this.fragment = photopagefragment;
	}

	@Override
	public void onClick(View paramView) {
		PhotoPageFragment.activity.finish();
	}

}
