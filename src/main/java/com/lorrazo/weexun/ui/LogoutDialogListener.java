/*
 * Builds and shows the logout confirmation dialog from the shared dialog layout, keeping that
 * layout's own title and message, and wires cancel to LogoutCancelListener and confirm to
 * LogoutConfirmListener.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.lorrazo.weexun.R;

final class LogoutDialogListener implements View.OnClickListener {
	final MoreActivity activity;

	LogoutDialogListener(final MoreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		final Dialog dialog = new Dialog(view.getContext(), R.style.dialog);
		View content = this.activity.inflater5.inflate(R.layout.dialog_logout_layout, null);
		dialog.setContentView(content);
		Button sureButton = (Button)content.findViewById(R.id.btn_sure);
		((Button)content.findViewById(R.id.btn_cancel)).setOnClickListener(new LogoutCancelListener(this, dialog));
		// Both button listeners get this same Dialog so either one can dismiss it.
		sureButton.setOnClickListener(new LogoutConfirmListener(this, dialog));
		dialog.show();
	}
}
