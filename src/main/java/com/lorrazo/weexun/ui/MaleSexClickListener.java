/*
 * Closes the sex dialog, stores a fixed value under "sex" in the user-info map and then pushes the
 * change through the activity.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.view.View;

final class MaleSexClickListener implements android.view.View.OnClickListener {
    MaleSexClickListener(PersonalCenterActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed first, so it closes even if the map write or update below
        // throws.
        dialog.dismiss();
        activity.userInfo.userInfoMap.put("sex", "\u7537");
        activity.updateUserInfo();
    }
    private final PersonalCenterActivity activity;
    private final Dialog dialog;
}
