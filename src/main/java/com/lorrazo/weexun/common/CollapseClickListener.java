/*
 * Collapses an expanded talk text. On click it swaps in the truncated content, hides the clicked
 * control, shows the other control, records the collapsed state on the talk and reports the row
 * position to the optional callback.
 */
package com.lorrazo.weexun.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.listener.IndexCallback;

final class CollapseClickListener implements View.OnClickListener {
    private final String content;
    private final Context context;
    private final TextView textView;
    private final Talk talk;
    private final TextView collapsedView;
    private final IndexCallback callback;
    private final int position;

    CollapseClickListener(String content, Context context, TextView textView, Talk talk, TextView collapsedView, IndexCallback callback, int position) {
        this.content = content;
        this.context = context;
        this.textView = textView;
        this.talk = talk;
        this.collapsedView = collapsedView;
        this.callback = callback;
        this.position = position;
    }

    @Override public void onClick(View view) {
        String text3 = ContentUtils.truncateContent(this.content);
        ContentUtils.setTalkContentText(this.context, this.textView, this.talk, text3);
        view.setVisibility(View.GONE);
        this.collapsedView.setVisibility(View.VISIBLE);
        this.talk.setExpansion(false);
        // The callback may be null; when set, it gets this row's list position after the text is
        // already collapsed.
        if (this.callback != null) {
            this.callback.onIndexSelected(this.position);
        }
    }
}
