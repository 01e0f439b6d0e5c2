package com.lorrazo.weexun.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.lorrazo.weexun.datatype.Talk;

final class ForwardMenuClickListener implements View.OnClickListener {

	private final PopupWindow window;
	private final Talk talk;
	final TalkMenuClickListener parent;

	ForwardMenuClickListener(TalkMenuClickListener parent, PopupWindow window, Talk talk) {
		this.parent = parent;
		this.window = window;
		this.talk = talk;
	}

	@Override
	public final void onClick(View v) {
		// Close the menu and release the refresh lock before forwarding, so the row is not held
		// locked while startApproval runs.
		window.dismiss();
		parent.owner.setRefreshLocked(false);
		
		TalkAdapter3.startApproval(parent.owner, talk, 1);
	}
}
