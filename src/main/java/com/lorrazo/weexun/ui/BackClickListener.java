/*
 * Closes the owning RelateToMeActivity by calling finish on it when the view this listener is
 * attached to is clicked.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final RelateToMeActivity activity;

    BackClickListener(RelateToMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
