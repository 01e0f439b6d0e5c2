/*
 * Toggles the emoji grid on the writing screen, using activity.faceShown as the shared visibility
 * flag that WriteNewHideEmojiListener also clears.
 */
package com.lorrazo.weexun.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class WriteNewEmojiToggleListener implements android.view.View.OnClickListener {
	final WriteNewActivity activity;

    WriteNewEmojiToggleListener(WriteNewActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The soft keyboard is hidden on both branches, before the grid state is checked.
		imm.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
		if(activity.faceShown) {
			activity.faceGrid.setVisibility(View.GONE);
			activity.faceShown = false;
			return;
		}
		activity.faceGrid.setVisibility(View.VISIBLE);
		activity.faceShown = true;	
	}
}
