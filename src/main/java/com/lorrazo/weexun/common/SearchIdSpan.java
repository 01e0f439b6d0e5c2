/*
 * A clickable span for a user id that opens the search list screen with that id and mode 0. It is
 * drawn in the link color without an underline.
 */
package com.lorrazo.weexun.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.ui.SearchListActivity;

final class SearchIdSpan extends ClickableSpan {
    private final String id;
    private final Context context;

    SearchIdSpan(String id, Context context) {
        this.id = id;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        // A null id and a missing network each end with only a toast; the screen opens only when
        // both checks pass.
        if (this.id == null) {
            UserApp.showAppShortToast("抱歉，获取用户信息失败");
        } else {
            boolean connect = NetworkChecker.isNetworkAvailable(this.context);
            if (!connect) {
                UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg4));
            } else {
                Intent intent = new Intent(this.context, SearchListActivity.class);
                intent.putExtra("id", this.id);
                // Mode 0 goes with an id, while the topic span uses mode 2 with a topic.
                intent.putExtra("param", 0);
                this.context.startActivity(intent);
            }
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setColor(this.context.getResources().getColor(R.color.at));
        ds.setUnderlineText(false);
    }
}
