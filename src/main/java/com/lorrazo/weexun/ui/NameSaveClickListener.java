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
        // A null name does nothing and shows no toast. length() counts UTF-16 units, so six
        // Chinese characters fit but seven are rejected.
        if (activity.getInputName() != null) {
            if (activity.getInputName().length() <= 6) {
                activity.userInfo.put("name", activity.getInputName());
                activity.submitInfo();
            } else {
                UserApp.showShortToast(activity, "不能超过6个字符");
            }
        }
    }
}
