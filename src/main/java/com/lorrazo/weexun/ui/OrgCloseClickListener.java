/*
 * Closes the organization picker without setting a result of its own.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class OrgCloseClickListener implements android.view.View.OnClickListener {
    OrgCloseClickListener(OrgActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
    private final OrgActivity activity;
}
