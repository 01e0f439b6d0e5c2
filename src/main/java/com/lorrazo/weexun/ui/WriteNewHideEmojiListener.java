/*
 * Hides the emoji grid and clears activity.faceShown, so the next press of the toggle opens the
 * grid again.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class WriteNewHideEmojiListener implements android.view.View.OnClickListener {
	final WriteNewActivity activity;

    WriteNewHideEmojiListener(WriteNewActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
		activity.faceGrid.setVisibility(View.GONE);
		activity.faceShown = false;
	}
}
