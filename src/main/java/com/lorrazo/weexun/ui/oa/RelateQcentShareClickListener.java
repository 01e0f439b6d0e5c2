/*
 * Click handler that calls RelateQcentActivity.startWriteNew with fixed label and type strings and
 * the activity's searchJson.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

final class RelateQcentShareClickListener implements View.OnClickListener {
    final RelateQcentActivity activity;

    RelateQcentShareClickListener(RelateQcentActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        RelateQcentActivity.startWriteNew(activity, "相关轻讯", "faqi", "相关轻讯", activity.searchJson);
    }
}
