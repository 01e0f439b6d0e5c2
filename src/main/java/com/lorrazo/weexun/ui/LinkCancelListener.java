/*
 * Runs when the user confirms cancelling the link, and reaches the activity through the
 * LinkClickListener that showed the dialog.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;
import android.view.View;

import com.lorrazo.weexun.R;

/**
 * Confirmed cancel: clears the link packages, then hides layout_link.
 */
final class LinkCancelListener implements DialogInterface.OnClickListener {
    final LinkClickListener listener;

    LinkCancelListener(LinkClickListener linkClickListener) {
        this.listener = linkClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is not read, because only the positive button uses this listener.
        this.listener.activity.clearLinkPkgs();
        this.listener.activity.findViewById(R.id.layout_link).setVisibility(View.GONE);
    }
}
