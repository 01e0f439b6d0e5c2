/*
 * Lets a caller put a loaded bitmap, possibly null, into an ImageView and return the bitmap to
 * cache.
 */
package com.lorrazo.weexun.fetch;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface BitmapCallback
{
    public abstract Bitmap displayBitmap(String strUrl, ImageView imgView, Bitmap bitmap);
}
