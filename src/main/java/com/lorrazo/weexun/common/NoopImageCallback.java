/*
 * Sets whatever bitmap it is given on the view, so a null result clears the image, and returns the
 * bitmap.
 */
package com.lorrazo.weexun.common;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorrazo.weexun.fetch.BitmapCallback;

/**
 * 直接显示下载结果的图片回调
 */
final class NoopImageCallback implements BitmapCallback {

    @Override
    public final Bitmap displayBitmap(String url, ImageView imageview, Bitmap bitmap) {
        imageview.setImageBitmap(bitmap);
        return bitmap;
    }
}
