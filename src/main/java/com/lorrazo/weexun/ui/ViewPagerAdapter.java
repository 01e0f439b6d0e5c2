/*
 * Pager adapter over a fixed list of pre-built views. Each page object is the View itself: it is
 * added to the ViewPager on instantiate and removed on destroy. The page count follows the list
 * size, and no state is saved or restored.
 */
package com.lorrazo.weexun.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

final class ViewPagerAdapter extends PagerAdapter {
   /**
    * Raw list whose elements must all be Views, since instantiateItem and destroyItem cast them.
    */
   List views;

    public ViewPagerAdapter(List views) {
        this.views = views;
    }

    @Override
    public final void destroyItem(View container, int position,
                                  Object object) {
        ((ViewPager) container).removeView((View) this.views.get(position));
    }

    @Override
    public final void finishUpdate(View container) {
    }

    @Override
    public final int getCount() {
        // Read on each call, so the list must be non-null.
        return views.size();
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) this.views.get(position));
        return this.views.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the same View it adds.
        return view == object;
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void startUpdate(View container) {
    }
}
