/*
 * Click handler that only closes the dialog passed to its constructor and leaves the activity as
 * it is.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener2 implements android.view.View.OnClickListener {
	final PersonalCenterIndexActivity activity;
	private final Dialog dialog;

	DialogDismissClickListener2(PersonalCenterIndexActivity personalcenterindexactivity, Dialog dialog1) {
		activity = personalcenterindexactivity;
		dialog = dialog1;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
}
