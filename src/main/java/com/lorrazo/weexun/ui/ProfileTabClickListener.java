/*
 * Handles the profile entry in the popup: it closes the popup, turns off tab animation, and
 * selects tab 0.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class ProfileTabClickListener implements View.OnClickListener {
    final PersonalCenterMainActivity activity;

    /**
     * Creates a new instance of the ProfileTabClickListener class.
     */
    ProfileTabClickListener(final PersonalCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.popupWindow.dismiss();
        // Animation is disabled before selectTab so the switch happens without it.
        activity.tabHost.setAnimationEnabled(false);
        activity.selectTab(0);
    }
}
