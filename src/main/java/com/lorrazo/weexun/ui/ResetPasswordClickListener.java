/*
 * Click handler on the login screen that starts ResetPasswordActivity, with the stored
 * LoginActivity as context and launcher.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

final class ResetPasswordClickListener implements View.OnClickListener {
	final LoginActivity activity;

	ResetPasswordClickListener(final LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(this.activity, ResetPasswordActivity.class);
		this.activity.startActivity(intent);
	}
}
