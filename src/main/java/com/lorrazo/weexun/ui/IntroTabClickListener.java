/*
 * Handles the intro entry in the popup: it closes the popup, turns off tab animation, and picks
 * the tab index from the enable_my_intro resource.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.R;

final class IntroTabClickListener implements View.OnClickListener {
    final PersonalCenterMainActivity activity;

    /**
     * Creates a new instance of the IntroTabClickListener class.
     */
    IntroTabClickListener(final PersonalCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.popupWindow.dismiss();
        activity.tabHost.setAnimationEnabled(false);

        // When enable_my_intro is "true" the intro tab sits at index 2; otherwise index 1 is
        // chosen.
        if (activity.getString(R.string.enable_my_intro).equals("true")) {
            activity.selectTab(2);
        } else {
            activity.selectTab(1);
        }
    }
}
