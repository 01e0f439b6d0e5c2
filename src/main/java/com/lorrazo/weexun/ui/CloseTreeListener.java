/*
 * Closes the tree-based people picker when clicked; finish is called without setting a result
 * here.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class CloseTreeListener implements
		View.OnClickListener {
	final VoaSelectPeopleActivity activity;
	CloseTreeListener(VoaSelectPeopleActivity activity){
		this.activity = activity;
	}
	
	@Override
    public final void onClick(View v) {
        activity.finish();
    }

}
