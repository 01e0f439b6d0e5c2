/*
 * Validates the reset-password form and, if it passes, queues a reset request. The checks run in a
 * fixed order: new password, confirmation, match, then SMS code. Only the first failure shows a
 * toast. On success the activity's own params map is rewritten and handed to MainServices as task
 * 81.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;

final class ResetPasswordSubmitListener implements android.view.View.OnClickListener {
    final ResetPasswordActivity activity;
    ResetPasswordSubmitListener(ResetPasswordActivity resetpasswordactivit) {
        super();
        this.activity = resetpasswordactivit;
    }

    @Override
    public final void onClick(View v) {
        String codeText = activity.codeEditText.getText().toString();
        // Both passwords are trimmed before they are compared, so surrounding spaces never count.
        // The code text is checked with trim but sent untrimmed.
        String newPwdStr = activity.newPassField.getText().toString().trim();
        String repwdStr = activity.confirmPassField.getText().toString().trim();

        if (newPwdStr == null || newPwdStr.trim().length() == 0) {
            UserApp.showAppShortToast("新密码不能为空");
        } else if (repwdStr == null || repwdStr.trim().length() == 0) {
            UserApp.showAppShortToast("确定新密码不能为空");
        } else if (!newPwdStr.equals(repwdStr)) {
            UserApp.showAppShortToast("重复密码不正确");
        } else if (codeText == null || codeText.trim().length() <= 0) {
            UserApp.showAppShortToast("请输入短信验证码");
        } else {
            // The map is the activity's own object. Any key set earlier, other than
            // sendVerifyCode, is sent too, and these five keys stay in the map after the call.
            activity.params.remove("sendVerifyCode");
            activity.params.put("needVerifyCode", "1");
            activity.params.put("messageCode", codeText);
            activity.params.put("newPass", newPwdStr);
            activity.params.put("resetPassword", "1");
            MainServices.addTask(new IndexedMap(81, activity.params));
        }
    }
}
