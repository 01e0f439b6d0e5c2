/*
 * Text watcher that swaps the comment screen's send and voice buttons on each change, but only
 * when wizpiEnabled is set. Any text shows send and hides voice; empty text does the reverse. The
 * before and after callbacks do nothing.
 */
package com.lorrazo.weexun.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class CommentTextWatcher2 implements TextWatcher {

	CommentTextWatcher2(CommentActivity activity) {
		this.activity = activity;		
    }

    public final void afterTextChanged(Editable editable)
    {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        if(activity.wizpiEnabled)
        {
            if(charsequence.toString().length() > 0)
            {
                activity.sendButton.setVisibility(View.VISIBLE);
                activity.voiceButton.setVisibility(View.GONE);
            } else
            {
                activity.sendButton.setVisibility(View.GONE);
                activity.voiceButton.setVisibility(View.VISIBLE);
            }
        }
    }

    final CommentActivity activity;
}
