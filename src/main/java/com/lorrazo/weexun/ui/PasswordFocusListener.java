/*
 * Focus handler for the password field: it empties the hint while the field has focus and restores
 * login_hint2 from resources when focus leaves.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.R;

final class PasswordFocusListener implements View.OnFocusChangeListener {
	final LoginActivity activity;

	PasswordFocusListener(final LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus) {
		if (hasFocus) {
			this.activity.passwordEdit.setHint("");
		} else {
			this.activity.passwordEdit.setHint(
					this.activity.getString(R.string.login_hint2));
		}
	}
}
