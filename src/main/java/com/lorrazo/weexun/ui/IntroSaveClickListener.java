/*
 * Saves the editor text under "intro" in userInfo with no length or content check, then submits
 * it.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class IntroSaveClickListener implements View.OnClickListener {
    final PersonalInfoUpdateActivity activity;

    /**
     * Creates a new instance of the IntroSaveClickListener class.
     */
    IntroSaveClickListener(final PersonalInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String text = activity.infoEditText.getEditableText().toString();
        activity.userInfo.put("intro", text);
        // This runs after the put so the new intro is sent.
        activity.submitUserInfo();
    }
}
