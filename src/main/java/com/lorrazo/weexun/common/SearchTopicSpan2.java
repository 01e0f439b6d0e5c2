/*
 * A clickable span for a topic that opens the search list screen in mode 2 with the topic text. It
 * is drawn in the link color without an underline.
 */
package com.lorrazo.weexun.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.ui.SearchListActivity;

final class SearchTopicSpan2 extends ClickableSpan {
    private final Context context;
    private final String topic;

    /**
     * The parameter named id is stored as the topic. Unlike the id span, no network check runs
     * before the screen opens.
     */
    SearchTopicSpan2(Context context, String id) {
        this.context = context;
        this.topic = id;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.context, SearchListActivity.class);
        intent.putExtra("topic", this.topic);
        intent.putExtra("param", 2);
        this.context.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setColor(this.context.getResources().getColor(R.color.at));
        ds.setUnderlineText(false);
    }
}
