/*
 * Clear-button handler for LoginActivity that replaces the username field's text with an empty
 * string and leaves the password field untouched.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class ClearUsernameListener implements View.OnClickListener {
	final LoginActivity activity;

	ClearUsernameListener(final LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		this.activity.usernameEdit.setText("");
	}
}
