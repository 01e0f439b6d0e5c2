/*
 * Loads one image off the UI thread at background priority. It first asks BitmapLoader for a
 * cached copy at imagePath, passing 0 as the last argument, and otherwise fetches imageUrl through
 * loadImageFromUrl. Each path sends one message with what 0 and the bitmap as obj to replyHandler,
 * so the handler also gets a null obj when the fetch yields nothing.
 */
package com.lorrazo.weexun.fetch;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.lorrazo.app.main.MyApp;

final class BitmapLoadThread extends Thread
{
    final BitmapLoader cache;
    private final String imagePath;
    private final boolean useThumbnail;
    private final String imageUrl;
    private final Handler replyHandler;

    BitmapLoadThread(BitmapLoader bitmapLoader, String strImgPath, boolean blnUseThumbnail, String strImgUrl, Handler msgHandler)
    {
        cache = bitmapLoader;
        imagePath = strImgPath;
        useThumbnail = blnUseThumbnail;
        imageUrl = strImgUrl;
        replyHandler = msgHandler;
    }

    @Override
    public final void run()
    {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Bitmap bmp = BitmapLoader.loadCachedBitmapExpiring(imagePath, useThumbnail, 0);
        if (bmp != null)
        {
        	MyApp.logInfo("url load bmp from SD:"+imageUrl);
            Message msg = replyHandler.obtainMessage(0, bmp);
            replyHandler.sendMessage(msg);
            return;
        }
        Bitmap bmpFetched = BitmapLoader.loadImageFromUrl(imageUrl, imagePath, useThumbnail);
        Message msg = replyHandler.obtainMessage(0, bmpFetched);
        replyHandler.sendMessage(msg);
    }
}
