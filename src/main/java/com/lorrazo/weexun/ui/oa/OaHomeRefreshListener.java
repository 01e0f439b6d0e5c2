/*
 * Pull-to-refresh handler for OaHomeActivity that calls requestJPushRefresh and then
 * requestHomeData to reload the home grid.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.component.OnRefreshListener;

final class OaHomeRefreshListener implements OnRefreshListener {
    final OaHomeActivity activity;

    OaHomeRefreshListener(OaHomeActivity activity) {
        this.activity = activity;
    }

    //下拉再刷新网格
    @Override
    public final void onRefresh() {
        OaHomeActivity.requestJPushRefresh();
        OaHomeActivity.requestHomeData();
    }
}
