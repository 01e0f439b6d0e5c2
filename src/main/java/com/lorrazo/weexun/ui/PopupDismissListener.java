/*
 * When the tab popup closes, resets the spinner arrow to the btn_icon_01 drawable, undoing the up
 * arrow set when the popup opens.
 */
package com.lorrazo.weexun.ui;

import android.widget.PopupWindow;

import com.lorrazo.weexun.R;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PersonalCenterMainActivity activity;

    /**
     * Creates a new instance of the PopupDismissListener class.
     */
    PopupDismissListener(final PersonalCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // This pairs with the btn_icon_01_up image set in PopupToggleClickListener.
        activity.spinnerArrow.setBackgroundResource(R.drawable.btn_icon_01);
    }
}
