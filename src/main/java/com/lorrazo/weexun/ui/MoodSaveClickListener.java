/*
 * Saves the mood line. Trimmed text longer than 30 characters is refused with a toast, blank text
 * is replaced by the activity's defaultHint, and anything else is stored as typed.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.app.main.MyApp;

final class MoodSaveClickListener implements View.OnClickListener {
    final PersonalInfoUpdateActivity activity;

    /**
     * Creates a new instance of the MoodSaveClickListener class.
     */
    MoodSaveClickListener(final PersonalInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String text = activity.infoEditText.getText().toString();
        String defaultInput;
        // Length is counted after trimming, so "  hi  " passes with length 2, while 31 visible
        // characters are refused and nothing is stored.
        if (text.trim().length() > 30) {
            MyApp.showShortToast(activity, "不能超过30个字");
        } else {
            if (text.trim().length() == 0) {
                defaultInput = activity.defaultHint;
            } else {
                // The untrimmed text is stored, so outer spaces are kept.
                defaultInput = text;
            }
            activity.userInfo.put("mood", defaultInput);
            activity.submitUserInfo();
        }
    }
}
