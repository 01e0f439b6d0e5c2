/*
 * Saves the editor text under "companyUrl" in userInfo without any format check, then submits it.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class CompanyUrlSaveClickListener implements View.OnClickListener {
    final PersonalInfoUpdateActivity activity;

    /**
     * Creates a new instance of the CompanyUrlSaveClickListener class.
     */
    CompanyUrlSaveClickListener(final PersonalInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String text = activity.infoEditText.getEditableText().toString();
        activity.userInfo.put("companyUrl", text);
        // The put must come first, or the submit would send the old URL.
        activity.submitUserInfo();
    }
}
