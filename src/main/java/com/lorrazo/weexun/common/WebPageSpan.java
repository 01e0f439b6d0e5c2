/*
 * A clickable span that opens its URL in the app's own web view screen, with a fixed title and
 * enable_down set to false.
 */
package com.lorrazo.weexun.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorrazo.weexun.ui.ShowWebViewActivity;

final class WebPageSpan extends ClickableSpan {
    private final Context context;
    private final String url;

    WebPageSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.context, ShowWebViewActivity.class);
        intent.putExtra("url", this.url);
        intent.putExtra("title", "\u67e5\u770b\u7f51\u9875");
        intent.putExtra("enable_down", false);
        this.context.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // Keeps ClickableSpan's default look, the link color with underline, unlike the other
        // spans here that drop the underline.
        super.updateDrawState(ds);
    }
}
