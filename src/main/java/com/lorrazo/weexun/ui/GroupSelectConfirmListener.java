/*
 * Confirm handler that returns the chosen group index to the caller and closes. While
 * selectedIndex is -1 it shows a "no group selected yet" toast instead.
 */
package com.lorrazo.weexun.ui;

import android.os.Bundle;
import android.view.View;

import com.lorrazo.ba.net.UserApp;

final class GroupSelectConfirmListener implements View.OnClickListener {
	GroupSelectConfirmListener(GroupSelectActivity activity) { this.activity = activity; }
	private final GroupSelectActivity activity;
	
	@Override
	public final void onClick(View v) {  
		if (activity.selectedIndex == -1) {
			UserApp.showAppShortToast("还没选择任何群组");
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("r", activity.selectedIndex);
			// Result code 5 goes back with the index under "r", added to the activity's own
			// launching intent.
			activity.setResult(5, activity.getIntent().putExtras(bundle));
			activity.finish();
		}
	}
}
