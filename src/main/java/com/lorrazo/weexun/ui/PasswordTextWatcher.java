/*
 * Shows the clear button for the repeated password field only while the field holds text; the
 * before and after callbacks are left empty.
 */
package com.lorrazo.weexun.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PasswordTextWatcher implements TextWatcher
{
	final AlterPasswordActivity activity;
	
	PasswordTextWatcher(AlterPasswordActivity activity)
	{
	    this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s)
	{

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// This is checked on every change, so deleting the last character (length 0) hides the
		// button again.
		if (s.length() > 0)
			activity.againClearInput.setVisibility(View.VISIBLE);
		else
			activity.againClearInput.setVisibility(View.GONE);
	}
}
