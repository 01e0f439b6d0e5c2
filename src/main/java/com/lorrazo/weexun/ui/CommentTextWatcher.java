/*
 * After each edit of the activity's comment field, updates a counter label to show how many
 * characters remain under maxLength, or how far the text goes past it.
 */
package com.lorrazo.weexun.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

final class CommentTextWatcher implements TextWatcher {
	private final TextView countView;

	final VoaCommitActivity activity;
	CommentTextWatcher(VoaCommitActivity activity,TextView textView){
		this.activity = activity;
		countView = textView;
	}
	@Override
	public final void afterTextChanged(Editable editable) {
        // With maxLength 500, a text of 480 characters shows 20 left, 510 shows 10 over, and
        // exactly 500 shows 0 left.
        if(activity.maxLength - activity.contentEdit.length() >= 0)
        {
            countView.setText("还可以输入" + (activity.maxLength - activity.contentEdit.length()) + "字");
        }
        else
        {
            countView.setText("超出了" + (activity.contentEdit.length() - activity.maxLength) + "字");
        }
	}

	@Override
	public final void beforeTextChanged(CharSequence sequence, int i, int j, int k) {
	}

	@Override
	public final void onTextChanged(CharSequence sequence, int i, int j, int k) {
	}
}
