/*
 * Expands a collapsed talk text. On click it shows the full content, hides the clicked control,
 * shows the other control and marks the talk as expanded. It mirrors the collapse listener, which
 * undoes each of these steps.
 */
package com.lorrazo.weexun.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.listener.IndexCallback;

final class ExpandClickListener implements View.OnClickListener {
    private final Context context;
    private final TextView textView;
    private final Talk talk;
    private final String content;
    private final TextView collapsedView;
    private final IndexCallback callback;
    private final int position;

    ExpandClickListener(Context context, TextView textView, Talk talk, String content, TextView collapsedView, IndexCallback callback, int position) {
        this.context = context;
        this.textView = textView;
        this.talk = talk;
        this.content = content;
        this.collapsedView = collapsedView;
        this.callback = callback;
        this.position = position;
    }

    @Override public void onClick(View view) {
        ContentUtils.setTalkContentText(this.context, this.textView, this.talk, this.content);
        view.setVisibility(View.GONE);
        this.collapsedView.setVisibility(View.VISIBLE);
        this.talk.setExpansion(true);
    }
}
