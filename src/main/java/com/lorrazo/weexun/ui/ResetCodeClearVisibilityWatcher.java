/*
 * Text watcher that toggles the activity's clearAccountButton: visible while the watched text has
 * one or more characters, GONE when it is empty.
 */
package com.lorrazo.weexun.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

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
        // GONE rather than INVISIBLE, so an empty field also frees the button's space.
        if (charsequence.length() > 0) {
            activity.clearAccountButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearAccountButton.setVisibility(View.GONE);
        }
    }
}
