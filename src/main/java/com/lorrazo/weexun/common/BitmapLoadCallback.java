/*
 * Receives a loaded bitmap, puts it into the image view along with the row position, and also
 * registers it with the view holder when one was given.
 */
package com.lorrazo.weexun.common;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorrazo.weexun.datatype.ItemViewHolder;
import com.lorrazo.weexun.fetch.BitmapCallback;
import com.lorrazo.weexun.fetch.BitmapLoader;

final class BitmapLoadCallback implements BitmapCallback {
    private final int position;
    private final ItemViewHolder callback;

    BitmapLoadCallback(int position, ItemViewHolder callback) {
        this.position = position;
        this.callback = callback;
    }

    @Override
    public final Bitmap displayBitmap(String url, ImageView imageView, Bitmap bitmap) {
        // A null bitmap leaves the view and holder untouched and is returned as null.
        if (bitmap != null) {
            BitmapLoader.setBitmapToView(bitmap, imageView, this.position);
            if (this.callback != null) {
                this.callback.addBitmap(bitmap);
            }
        }
        return bitmap;
    }
}
