/*
 * Click handler that closes the org-unit search screen with finish and sets no result, so the
 * caller gets RESULT_CANCELED unless a result was set earlier.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class SearchOuCloseClickListener implements
        android.view.View.OnClickListener {
    final SearchOuActivity activity;
    SearchOuCloseClickListener(SearchOuActivity searchouactivity) {
        super();
        activity = searchouactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
