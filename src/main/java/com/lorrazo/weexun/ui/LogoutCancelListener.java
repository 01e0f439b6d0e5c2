/*
 * Cancel-button handler of the dialog built by LogoutDialogListener; it dismisses that dialog and
 * leaves saved credentials and the session as they are.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.view.View;

final class LogoutCancelListener implements View.OnClickListener {
	private final Dialog dialog;
	final LogoutDialogListener owner;

	LogoutCancelListener(final LogoutDialogListener owner, final Dialog dialog) {
		super();
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View view) {
		this.dialog.dismiss();
	}
}
