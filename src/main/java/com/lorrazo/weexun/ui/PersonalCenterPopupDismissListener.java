/*
 * Resets the activity's spinnerIcon background to btn_icon_01 each time the popup this listener is
 * attached to is dismissed.
 */
package com.lorrazo.weexun.ui;

final class PersonalCenterPopupDismissListener implements android.widget.PopupWindow.OnDismissListener {

    final PersonalCenterIndexActivity activity;

    PersonalCenterPopupDismissListener(PersonalCenterIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.spinnerIcon.setBackgroundResource(com.lorrazo.weexun.R.drawable.btn_icon_01);
    }
}
