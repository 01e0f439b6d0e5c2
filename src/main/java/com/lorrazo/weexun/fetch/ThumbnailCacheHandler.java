/*
 * Like BitmapCacheHandler, hands message.obj to the callback and caches the returned bitmap in
 * BitmapLoader.bitmapCache, but only when the url contains "-160" or "/weexun/res/portraits/".
 */
package com.lorrazo.weexun.fetch;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ThumbnailCacheHandler extends Handler
{
    final BitmapLoader cache;
    private final BitmapCallback callback;
    private final String url;
    private final ImageView imageView;
 
    ThumbnailCacheHandler(BitmapLoader bitmapLoader, BitmapCallback bitmapCallback, String strUrl, ImageView imgView)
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
        // 仅缓存缩略图和头像
        if (bmp!=null && !bmp.isRecycled() && (url.indexOf("-160")>=0 || url.indexOf("/weexun/res/portraits/")>=0)) {
            BitmapLoader.bitmapCache.put(url, bmp);
        }
    }
}
