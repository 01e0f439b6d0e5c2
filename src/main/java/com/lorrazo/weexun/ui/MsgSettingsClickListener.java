/*
 * Click listener on MsgActivity that, on any click, starts the screen opened by
 * ContentUtils.openMoreActivity, with the activity as caller.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.common.ContentUtils;

final class MsgSettingsClickListener implements View.OnClickListener {
    final MsgActivity activity;

    MsgSettingsClickListener(MsgActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        ContentUtils.openMoreActivity(this.activity);
    }
}
