/*
 * Scrolls the list to the chosen index plus one, so index 0 selects list position 1.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.weexun.listener.IndexCallback;

final class TypeQcentSelectionListener implements IndexCallback {
	final TypeQcentActivity activity;

	TypeQcentSelectionListener(TypeQcentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onIndexSelected(int index) {
		this.activity.listView.setSelection(index + 1);
	}
}
