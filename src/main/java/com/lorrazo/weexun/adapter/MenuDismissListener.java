/*
 * Unlocks refresh on the owning adapter whenever the talk popup is dismissed, whatever caused the
 * dismissal.
 */
package com.lorrazo.weexun.adapter;

import android.widget.PopupWindow;

final class MenuDismissListener implements PopupWindow.OnDismissListener {

	final TalkMenuClickListener parent;

	MenuDismissListener(TalkMenuClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onDismiss() {
		parent.owner.setRefreshLocked(false);
	}
}
