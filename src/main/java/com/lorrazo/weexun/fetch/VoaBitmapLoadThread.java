/*
 * Background loader that looks up the local copy at imagePath through loadCachedBitmapExpiring,
 * passing modifiedTime where the other loaders pass 0, and returns a hit to replyHandler as a
 * what-0 message. Otherwise it fetches imageUrl with loadImageFromUrlVoa and sends that result,
 * which may be null, the same way.
 */
package com.lorrazo.weexun.fetch;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.lorrazo.app.main.MyApp;

/**
 * 用于从本地及远程服务器加载bitmap
 */
final class VoaBitmapLoadThread extends Thread
{
    final BitmapLoader cache;
    private final String imagePath;
    private final boolean useThumbnail;
    private final long modifiedTime;
    private final String imageUrl;
    private final Handler replyHandler;
    private final boolean retried;
    private final boolean retryAllowed;

    VoaBitmapLoadThread(BitmapLoader bitmapLoader,String strImgPath, boolean blnUseThumbnail,
                                    long lngModifiedTime, String strImgUrl, Handler msgHandler, boolean blnRetryAllowed)
    {
        cache = bitmapLoader;
        imagePath = strImgPath;
        useThumbnail = blnUseThumbnail;
        modifiedTime = lngModifiedTime;
        imageUrl = strImgUrl;
        replyHandler = msgHandler;
        retried = false;
        retryAllowed = blnRetryAllowed;
    }

    @Override
    public final void run()
    {
        // Background priority keeps the load from competing with the UI thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // A hit ends the run at once, so no network request is made.
        Bitmap bmp = BitmapLoader.loadCachedBitmapExpiring(imagePath, useThumbnail, modifiedTime);
        if (bmp != null)
        {        	
            Message msg = replyHandler.obtainMessage(0, bmp);
            MyApp.logInfo("VOA url load bmp from SD:"+imageUrl);
            replyHandler.sendMessage(msg);
            return;
        }
        
        if (retried && retryAllowed)
        {
            // 先显示本地缓存，随后仍从服务器加载
            bmp = BitmapLoader.loadCachedBitmapExpiring(imagePath, useThumbnail, 0);
            if (bmp != null)
            {
            	MyApp.logInfo("VOA url load bmp from SD:"+imageUrl);
                Message msg = replyHandler.obtainMessage(0, bmp);
                replyHandler.sendMessage(msg);
            }
        }
                
        // Reached whenever the first cache lookup returned null; the fetched bitmap is sent even
        // when it is null.
        Bitmap bmpFetched = BitmapLoader.loadImageFromUrlVoa(imageUrl, imagePath, useThumbnail);
        Message msg = replyHandler.obtainMessage(0, bmpFetched);
        replyHandler.sendMessage(msg);
    }
}
