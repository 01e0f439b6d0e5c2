package com.lorrazo.weexun.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardTask2 extends TimerTask
{

	ShowKeyboardTask2(WriteNewActivity activity1) {
		activity = activity1;
    }

	public final void run()
    {
        InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If this toggle hides the keyboard, a keyboard shown with SHOW_FORCED stays up.
        inputmethodmanager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

	final WriteNewActivity activity;
}
