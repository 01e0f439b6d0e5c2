/*
 * Same cache-then-network flow as BitmapLoadThread, except that the cache lookup goes through
 * loadCachedBitmapMode and the constructor fixes useThumbnail to false. One message with what 0
 * reaches replyHandler, carrying either the cached bitmap or the fetched result, which may be
 * null.
 */
package com.lorrazo.weexun.fetch;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.lorrazo.app.main.MyApp;

/**
 * 用于从缓存和服务器加载Bitmap的Thread
 * @see BitmapLoader
 */
final class OaBitmapLoadThread extends Thread
{
    final BitmapLoader cache;
    private final String imagePath;
    private final boolean useThumbnail;
    private final String imageUrl;
    private final Handler replyHandler;

    OaBitmapLoadThread(BitmapLoader bitmapLoader, String strImgPath, String strImgUrl, Handler msgHandler)
    {
        cache = bitmapLoader;
        imagePath = strImgPath;
        useThumbnail = false;
        imageUrl = strImgUrl;
        replyHandler = msgHandler;
    }

    @Override
    public final void run()
    {
        // Background priority keeps the load from competing with the UI thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Bitmap bmp = BitmapLoader.loadCachedBitmapMode(imagePath, useThumbnail);
        if (bmp != null)
        {
        	MyApp.logInfo("OA url load bmp from SD:"+imageUrl);
            Message msg = replyHandler.obtainMessage(0, bmp);
            replyHandler.sendMessage(msg);
            return;
        }
        Bitmap bmpFetched = BitmapLoader.loadImageFromUrl(imageUrl, imagePath, useThumbnail);
        Message msg = replyHandler.obtainMessage(0, bmpFetched);
        replyHandler.sendMessage(msg);
    }
}
