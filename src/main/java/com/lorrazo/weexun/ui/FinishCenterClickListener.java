/*
 * Click handler that closes PersonalCenterMainActivity by calling finish.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class FinishCenterClickListener implements View.OnClickListener {
    final PersonalCenterMainActivity activity;

    /**
     * Creates a new instance of the FinishCenterClickListener class.
     */
    FinishCenterClickListener(final PersonalCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Nothing is saved or asked before the activity closes.
        activity.finish();
    }
}
