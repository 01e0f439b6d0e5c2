/*
 * Refresh handler for PlanManagerMainActivity that calls finishPlan with value 0, the same call
 * the expand listener makes with a node's value.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.component.OnRefreshListener;

final class PlanManagerReloadListener implements OnRefreshListener {
    final PlanManagerMainActivity activity;

    PlanManagerReloadListener(PlanManagerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        PlanManagerMainActivity.finishPlan(0);
    }
}
