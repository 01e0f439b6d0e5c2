/*
 * Closes the people-picker activity when clicked by calling finish; no result is set here, so this
 * path returns no selection.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class CloseClickListener implements
		android.view.View.OnClickListener {
	final VoaGetSelectPeopleActivity activity;
	
	CloseClickListener(VoaGetSelectPeopleActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
