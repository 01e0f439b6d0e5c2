/*
 * Builds and shows the clear-cache confirmation dialog when a MoreActivity view is clicked. It
 * reuses the logout dialog layout, overwrites its title and message, and wires cancel to
 * DialogDismissListener2 and confirm to ClearCacheConfirmListener. Both listeners receive the same
 * Dialog instance, so either button can dismiss it.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorrazo.weexun.R;

final class ClearCacheDialogListener implements View.OnClickListener {
	final MoreActivity activity;

	ClearCacheDialogListener(final MoreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		final Dialog dialog = new Dialog(view.getContext(), R.style.dialog);
		// Inflated with a null parent, so the layout root's params are not resolved against a
		// container.
		View content = this.activity.inflater5.inflate(R.layout.dialog_logout_layout, null);
		dialog.setContentView(content);
		((TextView)content.findViewById(R.id.txt_title)).setText("清除缓存");
		((TextView)content.findViewById(R.id.txt_msg)).setText("您确定要清除缓存吗？");
		Button sureButton = (Button)content.findViewById(R.id.btn_sure);
		((Button)content.findViewById(R.id.btn_cancel)).setOnClickListener(new DialogDismissListener2(this, dialog));
		sureButton.setOnClickListener(new ClearCacheConfirmListener(this, dialog));
		dialog.show();
	}
}
