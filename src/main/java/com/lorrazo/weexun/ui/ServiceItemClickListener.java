/*
 * Applies a server picked from the service popup. Its URL becomes the base URL, is shown in a
 * toast and is cached under "save_url". Its department is cached under "save_url_department". Then
 * the popup and the activity close.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.ServiceInfo;

// 列表项单击监听
final class ServiceItemClickListener implements AdapterView.OnItemClickListener {
    final SwitchServiceActivity activity;

    ServiceItemClickListener(final SwitchServiceActivity act) {
        this.activity = act;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
                                  final int position, final long id) {
        // Every popup item must be a non-null ServiceInfo, since getUrl is called on it directly.
        final ServiceInfo info = (ServiceInfo) parent
                .getItemAtPosition(position);
        WeiXunHelper.setBaseUrl(info.getUrl());
        MyApp.showShortToast(activity, "服务器地址已更改为:"
                + WeiXunHelper.getBaseUrl());
        WeiXunHelper.saveCachedInfo(181, "save_url", WeiXunHelper
                .getBaseUrl());
        WeiXunHelper.saveCachedInfo(181, "save_url_department",
                info.getDepartment());
        // The popup is dismissed before the activity finishes.
        activity.popupWindow.dismiss();
        activity.finish();
    }
}
