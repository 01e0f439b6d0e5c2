/*
 * Saves the edited company name. The editor text goes into userInfo under "companyName" with no
 * check, so blank text is stored as it is.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class CompanyNameSaveClickListener implements View.OnClickListener {
    final PersonalInfoUpdateActivity activity;

    /**
     * Creates a new instance of the CompanyNameSaveClickListener class.
     */
    CompanyNameSaveClickListener(final PersonalInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String text = activity.infoEditText.getEditableText().toString();
        activity.userInfo.put("companyName", text);
        // This runs after the put, so the submitted map already carries the new value.
        activity.submitUserInfo();
    }
}
