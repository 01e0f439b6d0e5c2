/*
 * Deletes one draft when its icon is clicked. It drops the Talk from the adapter's list, refreshes
 * the list view, then removes the stored copy through TalkDraftManager.
 */
package com.lorrazo.weexun.adapter;

import android.view.View;

import com.lorrazo.weexun.common.TalkDraftManager;
import com.lorrazo.weexun.datatype.Talk;

final class DraftDeleteListener implements View.OnClickListener {
    private final Talk talk;
    final DraftAdapter outer;

    public final void onClick(View v) {
        outer.talks.remove(talk);
        outer.notifyDataSetChanged();
        TalkDraftManager.deleteDraft(talk);
    }

    DraftDeleteListener(DraftAdapter outer, Talk talk) {
        this.outer = outer;
        this.talk = talk;
    }
}
