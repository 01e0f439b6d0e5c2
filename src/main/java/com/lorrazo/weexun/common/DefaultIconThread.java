/*
 * Loads the link icon drawable on a background-priority thread, hands it to the handler as message
 * what 0, then caches it in the secondary cache under a fixed key.
 */
package com.lorrazo.weexun.common;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.fetch.BitmapLoader;

final class DefaultIconThread extends Thread {
    private final Handler handler;

    DefaultIconThread(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // A background priority, so this load does not compete with the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        Drawable drawable = MyApp.getInstance().getResources().getDrawable(R.drawable.icon_link);
        // Bounds are set to the intrinsic size because a drawable with empty bounds draws nothing
        // when placed inline in text.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        if (drawable != null) {
            Message msg = this.handler.obtainMessage(0, drawable);
            this.handler.sendMessage(msg);
            BitmapLoader.getSecondaryCache().put("网页", drawable);
        }
    }
}
