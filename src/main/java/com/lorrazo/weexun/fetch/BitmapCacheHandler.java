/*
 * Runs on the Handler's thread after a load: it passes the bitmap in message.obj, possibly null,
 * to the callback, then stores the bitmap the callback returns in the static
 * BitmapLoader.bitmapCache under url, skipping null or recycled results.
 */
package com.lorrazo.weexun.fetch;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * 调用callback.displayBitmap(...)方法设置bitmap到imageView中，同时保存读取到的图片到缓存Map
 */
final class BitmapCacheHandler extends Handler
{
	final BitmapLoader cache;
	private final BitmapCallback callback;       
    private final String url;
    private final ImageView imageView;


	BitmapCacheHandler(BitmapLoader bitmapLoader, BitmapCallback bitmapCallback, String strUrl, ImageView imgView)
    {
        cache = bitmapLoader;
        callback = bitmapCallback;
        url = strUrl;
        imageView = imgView;
    }

    @Override
    public final void handleMessage(Message message)
    {
        Bitmap bmp = callback.displayBitmap(url, imageView, (Bitmap)message.obj);
        if (bmp!=null && !bmp.isRecycled()) {
        	BitmapLoader.bitmapCache.put(url, bmp);
        }
    }
}
