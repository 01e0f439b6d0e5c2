package com.lorrazo.weexun.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Only onTextChanged acts; the other two callbacks are empty.
 */
final class UsernameTextWatcher implements TextWatcher {
	final LoginActivity activity;

	UsernameTextWatcher(final LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(final Editable editable) {
	}

	@Override
	public final void beforeTextChanged(final CharSequence text,
			final int start, final int count, final int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence text, final int start,
			final int before, final int count) {
		// Show the clear button only while the username field has text
		if (this.activity.usernameEdit.getText().toString()
				.length() > 0) {
			// GONE rather than INVISIBLE, so an empty field removes the button from the layout.
			this.activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			this.activity.clearButton.setVisibility(View.GONE);
		}
	}
}
