/*
 * Long-press handler that asks the activity's ruleListView to show its delete popup if that is
 * enabled.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.AdapterView;

final class HomeItemLongClickListener implements AdapterView.OnItemLongClickListener {
	HomeItemLongClickListener(HomeActivity activity) { this.activity = activity; }
	private final HomeActivity activity;
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.ruleListView.showDeletePopupIfEnabled();
		// Returning true consumes the long press, so the list fires no item click for it.
		return true;
	}
}
