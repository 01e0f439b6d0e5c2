/*
 * Receives the action buttons of a talk row and forwards each to a ContentUtils helper, adding two
 * rules. Praising one's own talk is refused with a toast, and the shared progress dialog is shown
 * only after a praise or favorite helper returns true.
 */
package com.lorrazo.weexun.common;

import android.app.ProgressDialog;
import android.content.Context;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.adapter.TalkAdapter3;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.listener.TalkActionListener;

/**
 * Routes talk actions to ContentUtils.
 */
final class TalkActionHandler implements TalkActionListener {
    private final Context context;
    private final TalkAdapter3 adapter;
    /**
     * May be null. It is shown here but never hidden.
     */
    private final ProgressDialog dialog;

    TalkActionHandler(Context context, TalkAdapter3 adapter, ProgressDialog dialog) {
        this.context = context;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onTalkForward(Talk talk) {
        ContentUtils.openForwardWithRule(this.context, this.adapter, talk);
    }

    @Override
    public final void onTalkPraise(Talk talk) {
        int currentUserId = MyApp.getInstance().getUserId();
        int ownerId = talk.getOwnerId();
        // Owner and current user are compared as ints, so equal ids block the praise before any
        // helper is called.
        if (currentUserId == ownerId) {
            UserApp.showAppShortToast("您不能对自己进行赞");
        } else {
            boolean sent = ContentUtils.praiseTalk(this.context, talk);
            // The dialog appears only when the helper returns true, and only if one was supplied.
            if (sent && this.dialog != null) {
                this.dialog.show();
            }
        }
    }

    @Override
    public final void onTalkFavorite(Talk talk) {
        boolean toggled = ContentUtils.toggleFavorite(this.context, talk);
        if (toggled && this.dialog != null) {
            this.dialog.show();
        }
    }

    @Override
    public final void onTalkComment(Talk talk) {
        ContentUtils.openCommentActivity(this.context, talk);
    }

    @Override
    public final void onTalkCopy(Talk talk) {
        ContentUtils.copyToClipboard(this.context, talk.getContent());
    }

    @Override
    public final void onTalkShare(Talk talk) {
        ContentUtils.shareTalk(this.context, talk);
    }
}
