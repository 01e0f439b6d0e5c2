/*
 * Saves the name from getValidInput. A null result does nothing; up to 6 characters are stored and
 * submitted; longer input gets a toast and is not saved.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.ba.net.UserApp;

final class NameSaveClickListener implements View.OnClickListener {
    final PersonalInfoUpdateActivity activity;

    /**
     * Creates a new instance of the NameSaveClickListener class.
     */
    NameSaveClickListener(final PersonalInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.getValidInput() != null) {
            // The limit is inclusive: "abcdef" (6) is saved and "abcdefg" (7) is refused.
            if (activity.getValidInput().length() <= 6) {
                activity.userInfo.put("name", activity.getValidInput());
                activity.submitUserInfo();
            } else {
                UserApp.showShortToast(activity, "不能超过6个字符");
            }
        }
    }
}
