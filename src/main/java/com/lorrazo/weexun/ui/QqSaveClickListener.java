/*
 * Saves the QQ number only when it matches a digit pattern. Matching text goes into userInfo under
 * "qq" and is submitted; otherwise a toast is shown and nothing is stored.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.common.ContentUtils;

final class QqSaveClickListener implements View.OnClickListener {
    final PersonalInfoUpdateActivity activity;

    /**
     * Creates a new instance of the QqSaveClickListener class.
     */
    QqSaveClickListener(final PersonalInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String text = activity.infoEditText.getEditableText().toString();
        // The pattern needs a digit from 1 to 9 followed by at least four more digits: "12345"
        // passes, while "1234" and "01234" do not.
        if (ContentUtils.matchesRegex(text, "[1-9][0-9]{4,}")) {
            activity.userInfo.put("qq", text);
            activity.submitUserInfo();
        } else {
            MyApp.showAppShortToast("请输入正确的QQ号码(4个以上的纯数字)");
        }
    }
}
