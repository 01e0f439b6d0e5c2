/*
 * Copies the talk's text to the clipboard from a popup menu item and then dismisses that popup, so
 * one tap both copies and closes the menu.
 */
package com.lorrazo.weexun.common;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.lorrazo.weexun.datatype.Talk;

final class CopyClickListener implements View.OnClickListener {
    private final Context context;
    private final Talk talk;
    private final PopupWindow popup;

    CopyClickListener(Context context, Talk talk, PopupWindow popup) {
        this.context = context;
        this.talk = talk;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        ContentUtils.copyToClipboard(this.context, this.talk.getContent());
        this.popup.dismiss();
    }
}
