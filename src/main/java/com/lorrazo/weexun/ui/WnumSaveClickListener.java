/*
 * Saves the editor text under "wnum" in userInfo, unchecked, then submits it.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class WnumSaveClickListener implements View.OnClickListener {
    final PersonalInfoUpdateActivity activity;

    /**
     * Creates a new instance of the WnumSaveClickListener class.
     */
    WnumSaveClickListener(final PersonalInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String text = activity.infoEditText.getEditableText().toString();
        activity.userInfo.put("wnum", text);
        // The submit comes after the put so the new value is sent.
        activity.submitUserInfo();
    }
}
