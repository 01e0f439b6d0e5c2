/*
 * Receives a loaded image for one page of PhotoPagerAdapter's voa branch, attaches it while the
 * adapter still holds that page's view, and hides the progress overlay and blurred preview. When
 * zoom is enabled the scale limits follow the image width; otherwise only the medium scale is
 * fixed at 3.0. In every case the bitmap goes into the shared info map under img, read later by
 * SavePhotoClickListener, and into the adapter's bitmaps list, which the recycle methods free.
 */
package com.lorrazo.weexun.ui;

import android.graphics.Bitmap;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import com.lorrazo.common.image.viewpager.PhotoView;
import com.lorrazo.weexun.fetch.BitmapCallback;

import java.util.Map;

final class ItemImageCallbackVoa implements BitmapCallback {
    private final int position;
    final PhotoPagerAdapter adapter;
    private final Display display;
    private final View progressView;
    private final PhotoView smallView;
    private final Map info;

    ItemImageCallbackVoa(PhotoPagerAdapter adapter, int position, Display display, View progressView, PhotoView smallView, Map info) {
        this.adapter = adapter;
        this.position = position;
        this.display = display;
        this.progressView = progressView;
        this.smallView = smallView;
        this.info = info;
    }

    @Override
    public final Bitmap displayBitmap(String url, ImageView imageView, Bitmap bitmap) {
        try {
            // A null entry means destroyItem has already released this page, so the image is not
            // attached.
            if (adapter.photoViews.get(position) != null) {
                imageView.setImageBitmap(bitmap);
                // zoomEnabled is read when the image arrives, not when the page was built.
                if (adapter.zoomEnabled) {
                    if (bitmap.getWidth() < display.getWidth()) {
                        // Example: a 540-pixel image on a 1080-pixel display gives 0.5 as the new
                        // minimum scale.
                        float ratio = Math.min(1.0F, (float) bitmap.getWidth() / (float) display.getWidth());
                        ((PhotoView) imageView).setMinimumScale(ratio);
                    } else if (bitmap.getWidth() > display.getWidth()) {
                        // Example: 2160 on 1080 gives 2.0; the maximum becomes 2.2 if 2.0 exceeds
                        // it, and the medium becomes 2.0 if it exceeds the minimum.
                        float ratio = (float) bitmap.getWidth() / (float) display.getWidth();
                        if (ratio > ((PhotoView) imageView).getMaximumScale()) {
                            ((PhotoView) imageView).setMaximumScale(1.1F * ratio);
                        }

                        if (ratio > ((PhotoView) imageView).getMinimumScale()) {
                            ((PhotoView) imageView).setMediumScale(ratio);
                        }
                    }
                } else {
                    ((PhotoView) imageView).setMediumScale(3.0F);
                }
            }

            progressView.setVisibility(View.GONE);
            this.smallView.setVisibility(View.GONE);
        } catch (Exception e) {
            // Failures are only printed so the map and list below are still updated.
            e.printStackTrace();
        }

        info.put("img", bitmap);
        adapter.bitmaps.set(position, bitmap);
        return bitmap;
    }
}
