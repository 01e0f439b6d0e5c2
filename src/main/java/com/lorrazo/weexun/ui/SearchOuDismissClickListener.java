/*
 * Click handler that closes the activity's popup if it is showing; a tap while it is hidden does
 * nothing.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class SearchOuDismissClickListener implements
        android.view.View.OnClickListener {
    final SearchOuActivity activity;

    SearchOuDismissClickListener(SearchOuActivity searchouactivity) {
        super();
        activity = searchouactivity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.popup.isShowing()) {
            activity.popup.dismiss();
        }
    }
}
