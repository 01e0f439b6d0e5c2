/*
 * Saves the head telephone number under "headtelno" in userInfo and submits it.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class HeadTelSaveClickListener implements View.OnClickListener {
    final PersonalInfoUpdateActivity activity;

    /**
     * Creates a new instance of the HeadTelSaveClickListener class.
     */
    HeadTelSaveClickListener(final PersonalInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String value = activity.infoEditText.getEditableText().toString();
        // Whether or not the text is blank, it is stored unchanged and submitted, so
        // whitespace-only text is saved as typed.
        if ((value != null) && (value.trim().length() != 0)) {
            activity.userInfo.put("headtelno", value);
            activity.submitUserInfo();
        } else {
            activity.userInfo.put("headtelno", value);
            activity.submitUserInfo();
        }
    }
}
