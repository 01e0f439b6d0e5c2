/*
 * Negative-button handler for the delete dialog that DeleteClickListener builds; it only dismisses
 * the dialog and leaves the node untouched.
 */
package com.lorrazo.ewb.tree;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
	final DeleteClickListener outer;

	DeleteCancelListener(DeleteClickListener deleteclicklistener) {
		outer = deleteclicklistener;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
