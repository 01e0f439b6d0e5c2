/*
 * A clickable text span that opens its URL in whichever external app handles a VIEW intent, after
 * checking the network. It draws in the app's link color without an underline.
 */
package com.lorrazo.weexun.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;

import java.util.List;

final class ExternalLinkSpan extends ClickableSpan {
    private final Context context;
    private final String url;

    ExternalLinkSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        boolean networkAvailable = NetworkChecker.isNetworkAvailable(this.context);
        // Without a network, only a toast appears and no intent is built.
        if (!networkAvailable) {
            UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg4));
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri data = Uri.parse(this.url);
            intent.setData(data);
            PackageManager packageManager = this.context.getPackageManager();
            // Starting an intent that no activity can handle throws, so the resolver is asked
            // first and an empty result leads to a long toast instead.
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 1);
            boolean isValid = activities.size() > 0;
            if (isValid) {
                this.context.startActivity(intent);
            } else {
                Toast.makeText(this.context, "没有相应的应用打开该网址", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setColor(this.context.getResources().getColor(R.color.at));
        ds.setUnderlineText(false);
    }
}
