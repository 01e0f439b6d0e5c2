/*
 * Dialog button handler that only closes the clicked dialog, whichever button was pressed, and
 * changes nothing in CommentActivity.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	final CommentActivity activity;
	
	DialogDismissListener(CommentActivity cmt) {
		activity = cmt;
	}

	@Override
	public final void onClick(DialogInterface dlg, int wh) {
		dlg.dismiss();
	}

}
