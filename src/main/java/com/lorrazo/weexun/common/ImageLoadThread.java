/*
 * Builds a topic bitmap for a URL on a background-priority thread, sends it to the handler as
 * message what 0, and caches it in the bitmap cache under that URL.
 */
package com.lorrazo.weexun.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.lorrazo.weexun.fetch.BitmapLoader;

final class ImageLoadThread extends Thread {
    private final Context context;
    private final String url;
    private final Handler handler;

    ImageLoadThread(Context context, String url, Handler handler) {
        this.context = context;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        Context context = this.context;
        Bitmap bitmap = ContentUtils.createTopicBitmap(context, this.url);
        // When no bitmap is built, nothing is sent or cached, so the handler never hears back for
        // this URL.
        if (bitmap != null) {
            Message msg = this.handler.obtainMessage(0, bitmap);
            this.handler.sendMessage(msg);
            BitmapLoader.getBitmapCache().put(this.url, bitmap);
        }
    }
}
