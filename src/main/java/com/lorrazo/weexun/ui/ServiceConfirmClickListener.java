/*
 * Applies the service number or server address typed in SwitchServiceActivity. When the
 * enable_get_service string resource is "true", the input is a code. It must be non-empty and is
 * looked up with queryServiceByCode. Otherwise, non-empty input becomes the base URL after
 * addHttpPrefix, and empty input falls back to getCommitSign. Either URL is cached under
 * "save_url" and the activity finishes.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.WeiXunHelper;

// 确认服务号或服务器地址
final class ServiceConfirmClickListener implements View.OnClickListener {
    final SwitchServiceActivity activity;

    ServiceConfirmClickListener(final SwitchServiceActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(final View v) {
        // Set before validation, so it stays set even when an empty code returns early.
        activity.saveRequested = true;
        activity.hideKeyboard();
        final String code = activity.serviceEdit.getText().toString().trim();
        if (activity.getString(R.string.enable_get_service).equals("true")) {
            if (code == null || code.length() <= 0) {
                MyApp.showAppShortToast("请输入服务号");
                return;
            }
            activity.progressView.setVisibility(View.VISIBLE);
            // This path does not finish the activity; only the progress view is made visible.
            SwitchServiceActivity.queryServiceByCode(code);
        } else if (code != null && code.length() > 0) {
            WeiXunHelper.setBaseUrl(SwitchServiceActivity
                    .addHttpPrefix(code));
            UserApp.getApp();
            UserApp.showShortToast(activity,
                    "服务器地址已更改为:" + WeiXunHelper.getBaseUrl());
            // Cached under 181/"save_url", the entry the account flows read back before opening
            // the login screen.
            WeiXunHelper.saveCachedInfo(181, "save_url", WeiXunHelper
                    .getBaseUrl());
            activity.finish();
        } else {
            WeiXunHelper.setBaseUrl(WeiXunHelper.getCommitSign());
            UserApp.getApp();
            UserApp.showShortToast(activity,
                    "使用默认服务器地址:" + WeiXunHelper.getCommitSign());
            WeiXunHelper.saveCachedInfo(181, "save_url", WeiXunHelper.getCommitSign());
            activity.finish();
        }
    }
}
