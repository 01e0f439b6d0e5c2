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
        // Uses the application context, not the stored activity; initialize runs before
        // startServices.
        WeiXunHelper.initialize(MyApp.getApp());
        WeiXunHelper.startServices();
    }
}
