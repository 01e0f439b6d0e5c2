/*
 * Handles one choice in a sex dialog: it closes the dialog, writes a fixed value under "sex" in
 * the user-info map, then asks the activity to apply the change.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.view.View;

final class FemaleSexClickListener implements View.OnClickListener {
    FemaleSexClickListener(PersonalCenterActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // This value differs from the one MaleSexClickListener writes under the same key.
        activity.userInfo.userInfoMap.put("sex", "\u5973");
        activity.updateUserInfo();
    }
    private final PersonalCenterActivity activity;
    private final Dialog dialog;
}
