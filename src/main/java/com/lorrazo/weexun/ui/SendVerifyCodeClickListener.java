/*
 * Requests a verification code for the phone number typed in ResetPasswordActivity. A blank entry
 * only shows a prompt; otherwise the trimmed number goes into the activity's shared params, the
 * request is queued when a network is available, and the button countdown starts.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;

final class SendVerifyCodeClickListener implements View.OnClickListener {
    final ResetPasswordActivity activity;
    SendVerifyCodeClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Trimming first means a number of only spaces counts as empty.
        if (activity.phoneEditText.getText().toString().trim().equals("")) {
            UserApp.showAppShortToast("请输入手机号码");
        } else {
            // These entries go into the activity's params map itself, so the queued task receives
            // that same map.
            activity.params.put("sendVerifyCode", 1);
            activity.params.put("username", activity.phoneEditText.getText().toString().trim());
            if (!NetworkChecker.isNetworkAvailable(activity)) {
                UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg4));
            } else {
                MainServices.addTask(new IndexedMap(80, activity.params));
            }

            // The countdown starts even when no network was found and nothing was queued.
            ResetPasswordActivity.startCodeCountdown(activity);
        }
    }
}
