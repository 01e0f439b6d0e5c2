/*
 * Click handler that delegates to the activity's getSelectedIds; any value that call returns is
 * ignored here.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class SearchOrgRefreshClickListener implements
        android.view.View.OnClickListener {
    final SearchOrgActivity activity;
    SearchOrgRefreshClickListener(SearchOrgActivity searchorgactivity) {
        super();
        activity = searchorgactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.getSelectedIds();
    }
}
