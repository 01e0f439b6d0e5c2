/*
 * Finishes the activity, with no result set, whenever its close view is clicked.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

final class DongTaiCloseClickListener implements View.OnClickListener {

	final DongTaiActvity activity;
	
	DongTaiCloseClickListener(DongTaiActvity actvity) {
		this.activity = actvity;
	}	
	@Override
	public final void onClick(View v) {
		this.activity.finish();
		
	}

}
