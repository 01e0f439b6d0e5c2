package com.lorrazo.weexun.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the clear button only while the new-password field has text.
 */
final class ClearButtonTextWatcher implements TextWatcher {
    final AlterPasswordActivity activity;

    ClearButtonTextWatcher(AlterPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if (s.length() > 0) {
            // 0 is View.VISIBLE.
            this.activity.newClearInput.setVisibility(0);
        } else {
            // 8 is View.GONE.
            this.activity.newClearInput.setVisibility(8);
        }
    }
}
