package com.lorrazo.weexun.common;

import com.lorrazo.app.main.MyApp;

/**
 * 初始化任务
 */
final class ActivityInitTask implements Runnable {
    final BaseActivity activity;

    ActivityInitTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Exit clean-up, as in the logout tasks: drop the push token, then end the session.
        WeiXunHelper.logoutToken(MyApp.getUserHash());
        WeiXunHelper.logoutRequest();
    }
}
