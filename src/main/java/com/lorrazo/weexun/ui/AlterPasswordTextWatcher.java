/*
 * Shows the activity's clear-input control while the watched field holds any text, and hides it
 * once the field is empty.
 */
package com.lorrazo.weexun.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class AlterPasswordTextWatcher implements TextWatcher {
	final AlterPasswordActivity activity;

	AlterPasswordTextWatcher(AlterPasswordActivity alterpasswordactivity) {
		activity = alterpasswordactivity;
	}

	public final void afterTextChanged(Editable editable) {
	}

	public final void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
		// Runs on every edit, so deleting the last character (length 0) hides the control at once.
		if (charsequence.length() > 0) {
			activity.presentClearInput.setVisibility(View.VISIBLE);
		} else {
			activity.presentClearInput.setVisibility(View.GONE);
		}
	}
}
