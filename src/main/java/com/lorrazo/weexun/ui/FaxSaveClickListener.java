/*
 * Saves the fax number. Non-blank text must pass a pattern check through validateInput before
 * FaxValidationCallback stores it; blank text skips the check.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class FaxSaveClickListener implements View.OnClickListener {
    final PersonalInfoUpdateActivity activity;

    /**
     * Creates a new instance of the FaxSaveClickListener class.
     */
    FaxSaveClickListener(final PersonalInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String value = activity.infoEditText.getEditableText().toString();
        // Whitespace-only input counts as blank here.
        if ((value != null) && (value.trim().length() != 0)) {
            // The pattern allows an optional 3–4 digit area code plus a dash, then 7–8 digits.
            // "010-12345678" and "1234567" match; "12-1234567" does not.
            PersonalInfoUpdateActivity.validateInput(new FaxValidationCallback(this, value), "^([0-9]{3,4}-)?[0-9]{7,8}$", value);
        } else {
            // The empty string is stored rather than the whitespace, so the fax field can be
            // cleared.
            activity.userInfo.put("fax", "");
            activity.submitUserInfo();
        }
    }
}
