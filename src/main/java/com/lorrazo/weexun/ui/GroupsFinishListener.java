/*
 * Click handler that closes its GroupsActivity through finish, for whichever view it is attached
 * to.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class GroupsFinishListener implements View.OnClickListener {
	GroupsFinishListener(GroupsActivity activity) { this.activity = activity; }
	private final GroupsActivity activity;
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
