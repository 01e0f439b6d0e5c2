/*
 * Back button handler: when RelateQcentActivity came from a tab (comeFromTab), it finishes the
 * parent activity hosting it; otherwise it finishes itself.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

final class RelateQcentBackClickListener implements View.OnClickListener {
    final RelateQcentActivity activity;

    RelateQcentBackClickListener(RelateQcentActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (activity.comeFromTab) {
            activity.getParent().finish();
        } else {
            activity.finish();
        }

    }
}
