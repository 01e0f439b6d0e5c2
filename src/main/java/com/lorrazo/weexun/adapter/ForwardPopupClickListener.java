package com.lorrazo.weexun.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.lorrazo.weexun.datatype.Talk;

final class ForwardPopupClickListener implements View.OnClickListener {
    final TalkMenuClickListener outer;

    ForwardPopupClickListener(TalkMenuClickListener outer, PopupWindow popup, Talk talk) {
        this.outer = outer;
        this.popup = popup;
        this.talk = talk;
    }

    /**
     * Closes the popup and releases the refresh lock first; the favorite callback is skipped when
     * no content listener is set.
     */
    public final void onClick(View v) {
        popup.dismiss();
        this.outer.owner.setRefreshLocked(false);
        if (outer.owner.contentListener != null)
            outer.owner.contentListener.onTalkFavorite(talk);
    }

    private final PopupWindow popup;
    private final Talk talk;

}
