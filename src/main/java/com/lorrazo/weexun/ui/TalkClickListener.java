/*
 * Adapter callback that passes a clicked Talk straight to MsgActivity.access$900, the same call
 * MsgItemClickListener2 makes for rows on tab 10.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.weexun.datatype.Talk;

final class TalkClickListener implements com.lorrazo.weexun.adapter.TalkClickListener {
    final MsgActivity activity;

    TalkClickListener(MsgActivity activity) { this.activity = activity; }

    @Override
    public final void onTalkClick(Talk talk) {
        MsgActivity.access$900(this.activity, talk);
    }
}
