/*
 * Submit handler on MsgVerifyActivity that sends the typed code for checking. Text that is not
 * blank after trimming is stored untrimmed as messageCode, needVerifyCode is set to "1", and
 * sendVerifyCode is removed. An IndexedMap task of kind 81 is then queued with the shared
 * userInfoMap.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;

final class VerifyCodeSubmitListener implements View.OnClickListener {
    final MsgVerifyActivity activity;

    VerifyCodeSubmitListener(MsgVerifyActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        String code = this.activity.verifyCodeInput.getText().toString();
        // Blank or whitespace-only input queues nothing and only shows a prompt toast.
        if (code != null && code.trim().length() > 0) {
            this.activity.userInfo.userInfoMap.put("needVerifyCode", "1");
            this.activity.userInfo.userInfoMap.put("messageCode", code);
            this.activity.userInfo.userInfoMap.remove("sendVerifyCode");
            MainServices.addTask(new IndexedMap(81, this.activity.userInfo.userInfoMap));
            return;
        }
        UserApp.showAppShortToast("请输入短信验证码");
    }
}
