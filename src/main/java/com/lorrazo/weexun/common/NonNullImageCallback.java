/*
 * Sets the downloaded bitmap on the view only when it is non-null, otherwise keeping the current
 * image, and returns the bitmap unchanged.
 */
package com.lorrazo.weexun.common;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorrazo.weexun.fetch.BitmapCallback;

/**
 * 非空图片下载回调
 */
final class NonNullImageCallback implements BitmapCallback {

    @Override
    public final Bitmap displayBitmap(String url, ImageView imageview, Bitmap bitmap) {
        if (bitmap != null) {
            imageview.setImageBitmap(bitmap);
        }
        return bitmap;
    }
}
