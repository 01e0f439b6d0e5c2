/*
 * Supplies one PhotoPageFragment per image path to a state-saving fragment pager. Each page
 * receives the activity, its own position and the full path array.
 */
package com.lorrazo.weexun.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lorrazo.weexun.ui.MutliImageActivity;

public final class MultiImagePagerAdapter extends FragmentStatePagerAdapter {
    private String[] paths;
    private PhotoPageFragment fragment;
    private MutliImageActivity activity;

    public MultiImagePagerAdapter(FragmentManager fm, MutliImageActivity image, String[] images) {
        super(fm);
        this.paths = images;
        activity = image;
    }

    @Override
    public final int getCount() {
        return paths.length;
    }

    @Override
    public final Fragment getItem(final int pagerPosition) {
        fragment = PhotoPageFragment.newInstance(activity, pagerPosition, paths);
        return fragment;
    }

}
