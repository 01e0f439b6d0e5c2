/*
 * Feeds a Gallery one ImageView per entry of the drawable id array: the array length is the count
 * and each position's id is its item.
 */
package com.lorrazo.common.welcome;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * One full-size image page per drawable id, for the guide galleries.
 */
final class GuideGalleryAdapter extends BaseAdapter {
	private final Context context;
	private final int[] drawableIds;

	GuideGalleryAdapter(Context context, int[] drawableIds) {
		this.context = context;
		this.drawableIds = drawableIds;
	}

	@Override
	public final int getCount() {
		return drawableIds.length;
	}

	@Override
	public final Object getItem(int position) {
		// Autoboxed to Integer; a position outside the array throws.
		return drawableIds[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled ImageView is reused, and layout and scale type are set anew each call, so
		// FIT_XY stretches every image over the whole cell.
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(drawableIds[position]);
		return imageView;
	}
}
