/*
 * Closes the talk popup menu, unlocks refresh on the owning adapter, then starts CommentActivity
 * for the talk.
 */
package com.lorrazo.weexun.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.ui.CommentActivity;

final class CommentMenuClickListener implements View.OnClickListener {

	private final PopupWindow window;
	private final Talk talk;
	final TalkMenuClickListener parent;

	CommentMenuClickListener(TalkMenuClickListener parent, PopupWindow window, Talk talk) {
		this.parent = parent;
		this.window = window;
		this.talk = talk;
	}

	@Override
	public final void onClick(View v) {
		window.dismiss();
		parent.owner.setRefreshLocked(false);
		
		// The talk id is sent under both pid and talkId; write_param 7 and type 5 are fixed
		// values, passed as they stand.
		Intent intent = new Intent(parent.owner.context, CommentActivity.class);
		intent.putExtra("pid", talk.getId());
		intent.putExtra("write_param", 7);
		intent.putExtra("type", 5);
		intent.putExtra("talkId",talk.getId());
		parent.owner.context.startActivity(intent);
	}
}
