/*
 * Updates the remaining-character label after each edit. It first has the activity look for topic
 * brackets, which through CountUpdater sets pendingCount to the length up to the closing bracket,
 * or to 0. It then computes maxLength - length + pendingCount, so a leading topic does not count
 * against the limit.
 */
package com.lorrazo.weexun.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

final class WordCountWatcher implements TextWatcher {

	WordCountWatcher(WriteNewActivity activity, TextView countView) {
		this.activity = activity;
		this.countView = countView;
	}

    public final void afterTextChanged(Editable editable)
    {
        activity.findTopicBrackets(new CountUpdater(this));
        // pendingCount is read right after findTopicBrackets returns. Example: maxLength 140 and
        // 150 characters with the topic closing at index 14 give pendingCount 15, so 140 - 150 +
        // 15 = 5 left. A result of -3 shows the second message with 3 over.
        if(activity.maxLength - activity.contentEdit.length() + activity.pendingCount >= 0) {
            countView.setText((new StringBuilder("\u8fD8\u53EF\u4EE5\u8F93\u5165")).append(activity.maxLength - activity.contentEdit.length() + activity.pendingCount).append("\u5B57").toString());
        } else {
            countView.setText((new StringBuilder("\u8D85\u51FA\u4E86")).append(activity.contentEdit.length() - activity.maxLength - activity.pendingCount).append("\u5B57").toString());
        }
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    final WriteNewActivity activity;
    private final TextView countView;
}
