package com.lorrazo.weexun.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows AlterPasswordActivity's newClearInput control while the watched text holds any characters
 * and hides it once the text is empty; only onTextChanged does any work.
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
        // GONE rather than INVISIBLE, so the control takes no layout space while there is nothing
        // to clear.
        if (s.length() > 0) {
            this.activity.newClearInput.setVisibility(View.VISIBLE);
        } else {
            this.activity.newClearInput.setVisibility(View.GONE);
        }
    }
}
