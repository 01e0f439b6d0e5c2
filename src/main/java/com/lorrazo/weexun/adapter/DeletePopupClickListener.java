/*
 * Popup menu action for one Talk. On click it closes the popup, calls setRefreshLocked(false) on
 * the owning adapter, and passes the talk to onTalkCopy.
 */
package com.lorrazo.weexun.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.lorrazo.weexun.datatype.Talk;

final class DeletePopupClickListener implements View.OnClickListener {
    final TalkMenuClickListener outer;

    DeletePopupClickListener(TalkMenuClickListener outer, PopupWindow popup, Talk talk) {
        this.outer = outer;
        this.popup = popup;
        this.talk = talk;
    }

    public final void onClick(View v) {
        popup.dismiss();
        this.outer.owner.setRefreshLocked(false);
        // contentListener is optional. When it is null, the click only closes the popup and
        // unlocks refresh.
        if (outer.owner.contentListener != null)
            outer.owner.contentListener.onTalkCopy(talk);
    }

    private final PopupWindow popup;
    private final Talk talk;

}
