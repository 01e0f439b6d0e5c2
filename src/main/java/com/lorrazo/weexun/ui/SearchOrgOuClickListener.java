/*
 * Opens SearchOuActivity for a result with request code 1. It is launched through the parent
 * activity, so the result is delivered to that parent and not to this activity.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

final class SearchOrgOuClickListener implements android.view.View.OnClickListener {
    final SearchOrgActivity activity;
    SearchOrgOuClickListener(SearchOrgActivity searchorgactivity) {
        super();
        activity = searchorgactivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, com.lorrazo.weexun.ui.SearchOuActivity.class);
        activity.getParent().startActivityForResult(intent, 1);
    }
}
