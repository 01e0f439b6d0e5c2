/*
 * Passes the bitmap in message.obj, possibly null, to the callback with its url and ImageView on
 * the Handler's thread; nothing is cached and the callback's return value is ignored.
 */
package com.lorrazo.weexun.fetch;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * 由Thread处理之后在这里显示bitmap到imageview中
 */
final class BitmapDisplayHandler extends Handler
{
    final BitmapLoader cache;    
    private final BitmapCallback callback;
    private final String url;
    private final ImageView imageView;

    BitmapDisplayHandler(BitmapLoader bitmapLoader, BitmapCallback bitmapCallback, String strUrl, ImageView imgView)
    {
        cache = bitmapLoader;
        callback = bitmapCallback;
        url = strUrl;
        imageView = imgView;
    }

    @Override
    public final void handleMessage(Message message)
    {        
    	callback.displayBitmap(url, imageView, (Bitmap)message.obj);        
    }
}
