package com.lorrazo.weexun.ui;

import android.view.View;

final class FinishInfoUpdateClickListener implements View.OnClickListener {
    final PersonalInfoUpdateActivity activity;

    /**
     * Creates a new instance of the FinishInfoUpdateClickListener class.
     */
    FinishInfoUpdateClickListener(final PersonalInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Closes the editor without calling submitUserInfo, so text that has not been submitted is
        // dropped.
        activity.finish();
    }
}
