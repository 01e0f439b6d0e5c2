/*
 * Closes the owner's popup window, then passes the owner's touched position to its delete listener
 * when one is set.
 */
package com.lorrazo.ewb.component;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	final MyDeleteListView owner;
	
	DeleteClickListener(final MyDeleteListView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(final View v) {
		owner.popupWindow.dismiss();
		if (owner.deleteListener != null) {
			owner.deleteListener.onDelete(owner.touchedPosition);
		}
	}
}
