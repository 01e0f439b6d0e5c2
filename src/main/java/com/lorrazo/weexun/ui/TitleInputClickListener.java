/*
 * Passes a TitleInputCallback to the activity's bracket search, and that callback decides whether
 * to insert a title placeholder or select the existing title.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class TitleInputClickListener implements View.OnClickListener {
    final WriteNewActivity activity;

    TitleInputClickListener(WriteNewActivity writeNewActivity) {
        this.activity = writeNewActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.findTopicBrackets(new TitleInputCallback(this));
    }
}
