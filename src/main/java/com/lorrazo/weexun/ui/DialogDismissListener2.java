/*
 * Cancel-button handler created by ClearCacheDialogListener; a click only dismisses the shared
 * dialog and performs no cache work.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener2 implements View.OnClickListener {
	private final Dialog dialog;
	final ClearCacheDialogListener owner;

	DialogDismissListener2(final ClearCacheDialogListener owner, final Dialog dialog) {
		super();
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View view) {
		this.dialog.dismiss();
	}
}
