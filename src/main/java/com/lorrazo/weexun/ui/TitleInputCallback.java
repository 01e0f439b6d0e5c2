/*
 * Serves as the callback for findTopicBrackets. It either inserts a title placeholder at the start
 * of contentEdit or selects the text inside the title brackets that already exist, and it shows
 * the keyboard in both cases.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.common.ui.UIUtils;

final class TitleInputCallback implements CountCallback {
    final TitleInputClickListener listener;

    TitleInputCallback(TitleInputClickListener titleInputClickListener) {
        this.listener = titleInputClickListener;
    }

    @Override
    public final void onNoTopic() {
        UIUtils.showKeyboard(this.listener.activity.contentEdit);
        // The placeholder goes at index 0 so the title always comes first in the content.
        this.listener.activity.contentEdit.getText().insert(0, "【请输入标题】");
        // "【请输入标题】" is 7 characters long, so the range 1 to 6 selects the 5 characters between the
        // brackets.
        this.listener.activity.contentEdit.setSelection(1, 6);
    }

    @Override
    public final void onTopic(int openIndex, int closeIndex) {
        UIUtils.showKeyboard(this.listener.activity.contentEdit);
        // Selects the text between the brackets.
        this.listener.activity.contentEdit.setSelection(openIndex + 1, closeIndex);
    }
}
