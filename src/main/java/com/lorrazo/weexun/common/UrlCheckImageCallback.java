/*
 * Sets the bitmap on the view only when the URL passed in equals the one given at construction;
 * the bitmap is returned either way.
 */
package com.lorrazo.weexun.common;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorrazo.weexun.fetch.BitmapCallback;

/**
 * 图片下载回调
 */
final class UrlCheckImageCallback implements BitmapCallback {

    private final String url;

    UrlCheckImageCallback(String u) {
        url = u;
    }

    @Override
    public final Bitmap displayBitmap(String url, ImageView imageview, Bitmap bitmap) {
        if (this.url.equals(url)) {
            imageview.setImageBitmap(bitmap);
        }
        return bitmap;
    }
}
