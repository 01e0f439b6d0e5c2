/*
 * Text watcher that shows the activity's clearImageButton while the watched text holds at least
 * one character and sets it to GONE once the text is empty.
 */
package com.lorrazo.weexun.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class NewPassClearVisibilityWatcher implements TextWatcher {
    final ResetPasswordActivity activity;
    NewPassClearVisibilityWatcher(ResetPasswordActivity resetpasswordactivit) {
        super();
        activity = resetpasswordactivit;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Only onTextChanged acts. The length is the full new text, so deleting the last character
        // takes the else branch and hides the button.
        if (charsequence.length() > 0) {
        	activity.clearImageButton.setVisibility(View.VISIBLE);
        } else {
        	activity.clearImageButton.setVisibility(View.GONE);
        }
    }

}
