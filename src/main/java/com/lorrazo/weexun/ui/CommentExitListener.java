/*
 * Dialog button handler that leaves CommentActivity: it clears the cached post, resets the
 * submitting flag, finishes the activity and then closes the dialog.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;

import com.lorrazo.weexun.common.WeiXunHelper;

final class CommentExitListener implements DialogInterface.OnClickListener {
	final CommentActivity activity;
	
	CommentExitListener(CommentActivity cmt) {
		activity = cmt;
	}

	@Override
	public final void onClick(DialogInterface dlg, int wh) {
		WeiXunHelper.clearPostCache();
		activity.submitting = false;
		activity.finish();
		dlg.dismiss();
	}
}
