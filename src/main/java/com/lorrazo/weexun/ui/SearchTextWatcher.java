/*
 * Keeps SwitchServiceActivity's buttons in line with the service-number field. Non-empty text
 * shows the clear button; empty text hides it. When wizpiEnabled is set, the list button does the
 * opposite, so the two swap. When it is unset, the list button is never touched.
 */
package com.lorrazo.weexun.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

// 服务号输入变化时切换清空按钮与列表按钮的显示
final class SearchTextWatcher implements TextWatcher {
    final SwitchServiceActivity activity;

    SearchTextWatcher(final SwitchServiceActivity act) {
        this.activity = act;
    }

    /**
     * Only onTextChanged reacts; this callback and beforeTextChanged do nothing.
     */
    @Override
    public final void afterTextChanged(final Editable e) {
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start,
                                        final int count, final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start,
                                    final int before, final int count) {
        // Reads the field's current text rather than s. For example, deleting the last character
        // gives length 0, which hides clear and, with wizpiEnabled, shows list.
        if (activity.serviceEdit.getText().toString().length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
            if (activity.wizpiEnabled) {
                activity.listButton.setVisibility(View.GONE);
            }
        } else {
            activity.clearButton.setVisibility(View.GONE);
            if (activity.wizpiEnabled) {
                activity.listButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
