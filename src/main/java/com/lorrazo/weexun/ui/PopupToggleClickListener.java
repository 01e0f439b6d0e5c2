/*
 * Opens the tab popup under the tapped view, points the spinner arrow up, and highlights the entry
 * for the current tab. A popup that is already showing is closed first and shown again, so a tap
 * never leaves it hidden.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.R;

final class PopupToggleClickListener implements View.OnClickListener {
    final PersonalCenterMainActivity activity;

    /**
     * Creates a new instance of the PopupToggleClickListener class.
     */
    PopupToggleClickListener(final PersonalCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }

        // The popup is anchored to the view that was clicked.
        activity.popupWindow.showAsDropDown(view);
        // The arrow is set after showing, so it ends up pointing up.
        activity.spinnerArrow.setBackgroundResource(R.drawable.btn_icon_01_up);

        // Tag to entry: my_profile gives 0, my_qcent 1, my_intro 2. Any other tag highlights
        // nothing.
        if (activity.currentTabTag.equals("my_profile")) {
            activity.highlightEntry(0);
        } else if (activity.currentTabTag.equals("my_qcent")) {
            activity.highlightEntry(1);
        } else if (activity.currentTabTag.equals("my_intro")) {
            activity.highlightEntry(2);
        }
    }
}
