/*
 * Reacts to page selection in PhotoViewPagerActivity's pager by recycling bitmaps away from the
 * new page, then reloading the selected page's image if its bitmap was freed while its view still
 * exists. The type given at construction picks the voa loader with the plain base URL or the
 * generic loader with a -460 suffix, matching the two branches of PhotoPagerAdapter.
 */
package com.lorrazo.weexun.ui;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.common.image.viewpager.PhotoView;
import com.lorrazo.weexun.common.WeiXunHelper;

/**
 * PhotoViewPager change listener
 */
final class PhotoPageChangeListener implements OnPageChangeListener {
    final PhotoViewPagerActivity activity;
    private final String type;
    PhotoPageChangeListener(PhotoViewPagerActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
                                     int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // The selected page and its immediate neighbours keep their bitmaps, so only a page freed
        // earlier reaches the reload below.
        activity.imageAdapter.recycleBitmapsAround(position);
        // A non-null bitmap needs no reload, and a null view means the page is not instantiated,
        // leaving nothing to draw into.
        if (activity.imageAdapter.bitmaps.get(position) == null && activity.imageAdapter.photoViews.get(position) != null) {
            String url = activity.filenames[position];
            PhotoView photoView = (PhotoView) activity.imageAdapter.photoViews.get(position);
            if (type.equals("voa")) {
                url = WeiXunHelper.getBaseUrl() + url;
                Bitmap bitmap = null;
                // A non-null result is shown and recorded here at once; otherwise
                // VoaPageImageCallback records the image when it arrives.
                bitmap = MyApp.getHelper().loadVoaImage(photoView, url, true, new VoaPageImageCallback(this, position), 86400000, false);
                if (bitmap != null) {
                    photoView.setImageBitmap(bitmap);
                    activity.imageAdapter.bitmaps.set(position, bitmap);
                }

            } else {
                // Example: a filename a.jpg becomes base URL + a.jpg-460, the same URL the
                // adapter's generic branch loads.
                url = WeiXunHelper.getBaseUrl() + url + "-460";
                Bitmap bitmap = null;
                bitmap = MyApp.getHelper().loadBitmap(photoView, url, true, false, new PageImageCallback(this, position));
                if (bitmap != null) {
                    photoView.setImageBitmap(bitmap);
                    activity.imageAdapter.bitmaps.set(position, bitmap);
                }
            }
        }
    }

}
