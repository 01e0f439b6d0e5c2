/*
 * Pull-to-refresh handler for DongTaiActvity: it reloads through requestDongtai when firstLoad is
 * set, and otherwise through the static requestNewReview.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.component.OnRefreshListener;

final class DongTaiLoadListener implements OnRefreshListener {
    DongTaiLoadListener(DongTaiActvity activity) {
        this.activity = activity;
    }

    final DongTaiActvity activity;

    @Override
    public final void onRefresh() {
        if (activity.firstLoad) {
            activity.requestDongtai();
        } else {
            DongTaiActvity.requestNewReview();
        }
    }
}
