/*
 * Focus handler for the username field: it empties the hint while the field has focus and restores
 * login_hint1 from resources when focus leaves.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.R;

final class UsernameFocusListener implements View.OnFocusChangeListener {
	final LoginActivity activity;

	UsernameFocusListener(final LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus) {
		if (hasFocus) {
			this.activity.usernameEdit.setHint("");
		} else {
			this.activity.usernameEdit.setHint(
					this.activity
							.getString(R.string.login_hint1));
		}
	}
}
