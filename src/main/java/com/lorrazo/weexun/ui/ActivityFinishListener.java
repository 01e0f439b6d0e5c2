/*
 * Click listener that closes the MsgActivity it was given, by calling finish on any click.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class ActivityFinishListener implements View.OnClickListener {
    final MsgActivity activity;

    ActivityFinishListener(MsgActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
