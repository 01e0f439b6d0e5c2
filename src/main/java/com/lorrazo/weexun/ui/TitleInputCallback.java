package com.lorrazo.weexun.ui;

import com.lorrazo.common.ui.UIUtils;

/**
 * Puts the cursor inside the bracketed title in the content editor.
 */
final class TitleInputCallback implements CountCallback {
    final TitleInputClickListener listener;

    TitleInputCallback(TitleInputClickListener titleInputClickListener) {
        this.listener = titleInputClickListener;
    }

    @Override
    public final void onClear() {
        UIUtils.showKeyboard(this.listener.activity.contentEdit);
        // The inserted text is seven characters; selecting 1 to 6 covers the five inside the
        // brackets.
        this.listener.activity.contentEdit.getText().insert(0, "【请输入标题】");
        this.listener.activity.contentEdit.setSelection(1, 6);
    }

    @Override
    public final void onCount(int start, int count) {
        UIUtils.showKeyboard(this.listener.activity.contentEdit);
        // start + 1 skips the opening bracket; count is passed as the selection end.
        this.listener.activity.contentEdit.setSelection(start + 1, count);
    }
}
