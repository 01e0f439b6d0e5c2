/*
 * Pull-to-refresh handler for OaContactActivity that requests the contact list again for the
 * activity's current customerId.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.component.OnRefreshListener;

final class OaContactRefreshListener implements OnRefreshListener {
    final OaContactActivity activity;

    OaContactRefreshListener(OaContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        OaContactActivity.requestContacts(activity.customerId);
    }
}
