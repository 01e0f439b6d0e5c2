/*
 * Inserts a link placeholder at the cursor in contentEdit and selects its inner text so that
 * typing replaces it.
 */
package com.lorrazo.weexun.ui;

import android.text.InputType;
import android.view.View;

import com.lorrazo.common.ui.UIUtils;

final class LinkInsertListener implements View.OnClickListener {
    final WriteNewActivity activity;

    LinkInsertListener(WriteNewActivity writeNewActivity) {
        this.activity = writeNewActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.contentEdit.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        UIUtils.showKeyboard(this.activity.contentEdit);
        this.activity.contentEdit.requestFocus();
        // "{请输入链接}" is 7 characters long and the cursor ends up after it, at position p. The
        // braces then sit at p-7 and p-1.
        this.activity.contentEdit.getText().insert(this.activity.contentEdit.getSelectionStart(), "{请输入链接}");
        // The range p-6 to p-1 selects the 5 characters between the braces and leaves the braces
        // in place.
        this.activity.contentEdit.setSelection(this.activity.contentEdit.getSelectionStart() - 6, this.activity.contentEdit.getSelectionStart() - 1);
        // Setting ready lets TitleFocusListener reset the input type once focus leaves.
        this.activity.ready = true;
    }
}
