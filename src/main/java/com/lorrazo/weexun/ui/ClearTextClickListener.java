/*
 * Click handler that empties the activity's presentPasswordEt field. No other field or state is
 * changed.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {
    final AlterPasswordActivity activity;

    /**
     * Creates a new instance of the ClearTextClickListener class.
     */
    ClearTextClickListener(final AlterPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The field is set to an empty string rather than null.
        activity.presentPasswordEt.setText("");
    }
}
