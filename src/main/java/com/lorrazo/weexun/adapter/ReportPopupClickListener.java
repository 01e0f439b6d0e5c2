/*
 * Report entry of the talk popup menu. It closes the popup, calls setRefreshLocked(false) on the
 * owning TalkAdapter3, then starts an approval for the talk.
 */
package com.lorrazo.weexun.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.lorrazo.weexun.datatype.Talk;

final class ReportPopupClickListener implements View.OnClickListener {
    final TalkMenuClickListener outer;

    ReportPopupClickListener(TalkMenuClickListener outer, PopupWindow popup, Talk talk) {
        this.outer = outer;
        this.popup = popup;
        this.talk = talk;
    }

    /**
     * Unlike the other menu actions, this skips contentListener and calls TalkAdapter3.startApproval
     * directly with 2.
     */
    public final void onClick(View v) {
        // The popup is dismissed and refresh unlocked before startApproval runs, the same order
        // the other menu actions use.
        popup.dismiss();
        this.outer.owner.setRefreshLocked(false);
        TalkAdapter3.startApproval(this.outer.owner, talk, 2);
    }

    private final PopupWindow popup;
    private final Talk talk;

}
