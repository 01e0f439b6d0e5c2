/*
 * Shows available services. listRequested is set first. A non-empty cached list opens a popup
 * anchored at the clicked view; a null or empty list calls queryServiceByCode with a null code.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

// 显示服务列表，没有数据时先查询
final class ServiceSearchClickListener implements View.OnClickListener {
    final SwitchServiceActivity activity;

    ServiceSearchClickListener(final SwitchServiceActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(final View v) {
        activity.listRequested = true;
        if (activity.services != null && activity.services.size() > 0) {
            activity.showServicePopup(activity.services, v);
        } else {
            SwitchServiceActivity.queryServiceByCode(null);
        }
    }
}
