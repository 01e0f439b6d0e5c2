/*
 * Pull-to-refresh handler for PlanManagerMainActivity that calls startPlan with value 0.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.component.OnRefreshListener;

final class PlanManagerRefreshListener implements OnRefreshListener {
    final PlanManagerMainActivity activity;

    PlanManagerRefreshListener(PlanManagerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        PlanManagerMainActivity.startPlan(0);
    }
}
