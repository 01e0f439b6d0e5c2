/*
 * Toggles the vote section vote_ly. If it is showing, the user is asked to cancel, and if it is
 * hidden, the activity's setupVoteLayout prepares it.
 */
package com.lorrazo.weexun.ui;

import android.app.AlertDialog;
import android.view.View;

import com.lorrazo.weexun.R;

final class VoteClickListener implements View.OnClickListener {
    final WriteNewActivity activity;

    VoteClickListener(WriteNewActivity writeNewActivity) {
        this.activity = writeNewActivity;
    }

    @Override
    public final void onClick(View view) {
        View findViewById = this.activity.findViewById(R.id.vote_ly);
        // isShown needs every ancestor to be visible too, so when a parent is hidden the tap goes
        // to setup and no prompt appears.
        if (findViewById.isShown()) {
            new AlertDialog.Builder(this.activity).setTitle("温馨提示").setMessage("您是否要取消投票?").setPositiveButton("是", new VoteCancelListener(this, findViewById)).setNegativeButton("否", null).show();
        } else {
            this.activity.setupVoteLayout();
        }
    }
}
