/*
 * Click handler on MsgVerifyActivity that requests a verification code. It sets sendVerifyCode to
 * 1 in the shared userInfoMap. When the network is available it queues an IndexedMap task of kind
 * 80 with that map; otherwise it shows the error_msg4 toast. In both cases it then starts the
 * countdown.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;

final class SendVerifyCodeListener implements View.OnClickListener {
    final MsgVerifyActivity activity;

    SendVerifyCodeListener(MsgVerifyActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        this.activity.userInfo.userInfoMap.put("sendVerifyCode", 1);
        if (!NetworkChecker.isNetworkAvailable(this.activity)) {
            UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg4));
        } else {
            MainServices.addTask(new IndexedMap(80, this.activity.userInfo.userInfoMap));
        }
        MsgVerifyActivity.startCountdown(this.activity);
    }
}
