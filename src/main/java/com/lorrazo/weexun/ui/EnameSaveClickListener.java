package com.lorrazo.weexun.ui;

import android.view.View;

final class EnameSaveClickListener implements View.OnClickListener {
    final PersonalInfoUpdateActivity activity;

    /**
     * Creates a new instance of the EnameSaveClickListener class.
     */
    EnameSaveClickListener(final PersonalInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Stores the raw editor text under "ename" and submits it. Empty text is sent unchanged,
        // with no validation.
        String text = activity.infoEditText.getEditableText().toString();
        activity.userInfo.put("ename", text);
        activity.submitUserInfo();
    }
}
