/*
 * Handles an image delivered after PhotoPageChangeListener reloads a voa page: it shows the bitmap
 * in the page view and records it in the adapter's bitmaps list at that position.
 */
package com.lorrazo.weexun.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorrazo.weexun.fetch.BitmapCallback;

final class VoaPageImageCallback implements BitmapCallback {
    private final int position;
    final PhotoPageChangeListener owner;

    VoaPageImageCallback(PhotoPageChangeListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final Bitmap displayBitmap(String url, ImageView imageView, Bitmap bitmap) {
        try {
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recorded even if showing the image failed, so the recycle methods can still find and
        // free it.
        owner.activity.imageAdapter.bitmaps.set(position, bitmap);
        return bitmap;
    }
}
