/*
 * Click handler that only dismisses the owning CommentActivity's photo dialog, leaving the
 * activity and its fields untouched.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class CommentDismissListener implements android.view.View.OnClickListener {
	final CommentActivity activity;
	
	CommentDismissListener(CommentActivity cmt) {
		activity = cmt;
	}

	@Override
	public final void onClick(View dismisser) {
		activity.photoDialog.dismiss();
	}
}
