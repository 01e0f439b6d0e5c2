/*
 * Click handler on MsgIndexActivity that starts GroupCreateActivity with an explicit intent
 * carrying no extras; the index activity itself is not finished.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

final class GroupCreateClickListener implements View.OnClickListener {
    final MsgIndexActivity activity;

    GroupCreateClickListener(MsgIndexActivity msgIndexActivity) { this.activity = msgIndexActivity; }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, GroupCreateActivity.class);
        this.activity.startActivity(intent);
    }
}
