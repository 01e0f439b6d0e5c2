/*
 * Click handler that finishes RelateQcentActivity directly, without the tab-parent check the back
 * listener makes.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

final class RelateQcentFinishClickListener implements View.OnClickListener {
    final RelateQcentActivity activity;

    RelateQcentFinishClickListener(RelateQcentActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
