/*
 * Timer task that toggles the soft keyboard through the activity's InputMethodManager when it
 * runs; because this is a toggle, a keyboard that is already showing gets hidden instead.
 */
package com.lorrazo.weexun.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
    ShowKeyboardTask(VoaCommitActivity activity){
    	this.activity = activity;
	}
    final VoaCommitActivity activity;
	@Override
	public final void run() {
		InputMethodManager inputManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
