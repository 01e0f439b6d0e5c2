package com.lorrazo.weexun.ui;

import android.view.View;

final class EmailSaveClickListener implements View.OnClickListener {
    final PersonalInfoUpdateActivity activity;

    /**
     * Creates a new instance of the EmailSaveClickListener class.
     */
    EmailSaveClickListener(final PersonalInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String value = activity.infoEditText.getEditableText().toString();
        // Blank input clears the email without a pattern check, as FaxSaveClickListener does.
        if ((value != null) && (value.trim().length() != 0)) {
            PersonalInfoUpdateActivity.validateInput(new EmailValidationCallback(this, value), "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", value);
        } else {
            activity.userInfo.put("email", "");
            activity.submitUserInfo();
        }
    }
}
