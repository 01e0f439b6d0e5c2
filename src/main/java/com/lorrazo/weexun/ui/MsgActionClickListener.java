/*
 * Click listener on MsgActivity that forwards every click to MsgActivity.access$1600, ignoring
 * which view was clicked.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class MsgActionClickListener implements View.OnClickListener {
    final MsgActivity activity;

    MsgActionClickListener(MsgActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        MsgActivity.access$1600(this.activity);
    }
}
