/*
 * Handles the qcent entry in the popup: it closes the popup, turns off tab animation, and selects
 * tab 1.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class QcentTabClickListener implements View.OnClickListener {
    final PersonalCenterMainActivity activity;

    /**
     * Creates a new instance of the QcentTabClickListener class.
     */
    QcentTabClickListener(final PersonalCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.popupWindow.dismiss();
        activity.tabHost.setAnimationEnabled(false);
        // The index is fixed at 1 regardless of enable_my_intro.
        activity.selectTab(1);
    }
}
