/*
 * Runs when the user confirms cancelling the vote from VoteClickListener's dialog, and acts on the
 * vote_ly view passed in.
 */
package com.lorrazo.weexun.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * Hides the vote layout; it does not clear what was entered.
 */
final class VoteCancelListener implements DialogInterface.OnClickListener {
    /**
     * The listener is kept but not read in onClick.
     */
    final VoteClickListener listener;
    private final View voteLayout;

    VoteCancelListener(VoteClickListener voteClickListener, View view) {
        this.listener = voteClickListener;
        this.voteLayout = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.voteLayout.setVisibility(View.GONE);
    }
}
