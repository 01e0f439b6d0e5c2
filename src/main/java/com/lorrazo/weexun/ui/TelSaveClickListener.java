/*
 * Saves the telephone number under "telno" in userInfo and submits it.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class TelSaveClickListener implements View.OnClickListener {
    final PersonalInfoUpdateActivity activity;

    /**
     * Creates a new instance of the TelSaveClickListener class.
     */
    TelSaveClickListener(final PersonalInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String value = activity.infoEditText.getEditableText().toString();
        // Blank and non-blank text take the same path: the raw text is stored and submitted, so
        // whitespace is kept.
        if ((value != null) && (value.trim().length() != 0)) {
            activity.userInfo.put("telno", value);
            activity.submitUserInfo();
        } else {
            activity.userInfo.put("telno", value);
            activity.submitUserInfo();
        }
    }
}
