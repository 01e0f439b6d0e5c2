/*
 * Undoes the input-type change that LinkInsertListener makes. When the watched view loses focus,
 * contentEdit gets TYPE_NULL again and the ready flag is cleared, whichever view this listener is
 * attached to.
 */
package com.lorrazo.weexun.ui;

import android.text.InputType;
import android.view.View;

final class TitleFocusListener implements View.OnFocusChangeListener {
    final WriteNewActivity activity;

    TitleFocusListener(WriteNewActivity writeNewActivity) {
        this.activity = writeNewActivity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // ready ensures the reset runs once per link insertion.
        if (!hasFocus && this.activity.ready) {
            this.activity.contentEdit.setInputType(InputType.TYPE_NULL);
            this.activity.ready = false;
        }
    }
}
