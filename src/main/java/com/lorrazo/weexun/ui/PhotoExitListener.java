/*
 * Closes the viewer when a photo is tapped, but only if the adapter's context is a
 * PhotoViewPagerActivity; for any other context the tap does nothing.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.common.image.viewpager.PhotoTapListener;

final class PhotoExitListener implements PhotoTapListener {
    final PhotoPagerAdapter adapter;

    PhotoExitListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onTap() {

        if (this.adapter.context instanceof PhotoViewPagerActivity) {
            ((PhotoViewPagerActivity)this.adapter.context).finish();
        }
    }
}
