package com.lorrazo.weexun.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the phone-number clear button while the watched text is non-empty and hides it when the
 * text is empty.
 */
final class ResetCodeClearVisibilityWatcher implements TextWatcher {
    final ResetPasswordActivity activity;
    ResetCodeClearVisibilityWatcher(ResetPasswordActivity resetpasswordactivit) {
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
        // 0 and 8 are View.VISIBLE and View.GONE, so an empty field also frees the button's space.
        if (charsequence.length() > 0) {
            activity.clearAccountButton.setVisibility(0);
        } else {
            activity.clearAccountButton.setVisibility(8);
        }
    }
}
