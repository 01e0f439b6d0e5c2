/*
 * Handles one entry of a talk's popup menu: it closes the popup, unlocks refresh on the owning
 * adapter, then passes the talk to the content listener's onTalkForward.
 */
package com.lorrazo.weexun.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.lorrazo.weexun.datatype.Talk;

final class CollectMenuClickListener implements View.OnClickListener {
	private final PopupWindow window;
	private final Talk talk;
	/**
	 * Used to reach the owning adapter, which holds the refresh lock, the context and the
	 * listeners.
	 */
	final TalkMenuClickListener parent;

	CollectMenuClickListener(TalkMenuClickListener parent, PopupWindow window, Talk talk) {
		this.parent = parent;
		this.window = window;
		this.talk = talk;
	}

	@Override
	public final void onClick(View v) {
		window.dismiss();
		parent.owner.setRefreshLocked(false);
		// With no content listener the tap only closes the menu.
		if (parent.owner.contentListener != null)
			parent.owner.contentListener.onTalkForward(talk);
	}
}
