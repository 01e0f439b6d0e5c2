/*
 * Pull-to-refresh handler for PlanManagerMoveActivity that calls startPlan with value 0.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.component.OnRefreshListener;

final class PlanManagerMoveRefreshListener implements OnRefreshListener {
    final PlanManagerMoveActivity activity;

    PlanManagerMoveRefreshListener(PlanManagerMoveActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        PlanManagerMoveActivity.startPlan(0);
    }
}
