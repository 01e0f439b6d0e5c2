/*
 * A ViewPager that can hold a MultiImagePagerAdapter passed in through setImageAdapter. Its touch
 * handling stays with ViewPager, since onTouchEvent only calls super.
 */
package com.lorrazo.weexun.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ImageViewPager extends ViewPager {

    private MultiImagePagerAdapter imageAdapter;

    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public final void setImageAdapter(MultiImagePagerAdapter adapter) {
        this.imageAdapter = adapter;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
