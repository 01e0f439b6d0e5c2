/*
 * Receives a loaded image for one cell of VoteGridAdapter and crops it with BitmapLoader to the
 * adapter's imageSize. It shows the crop center-cropped and stores it in the adapter's bitmaps at
 * the fixed position, so later getView calls reuse it instead of loading again.
 */
package com.lorrazo.weexun.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorrazo.weexun.fetch.BitmapCallback;
import com.lorrazo.weexun.fetch.BitmapLoader;

final class VoteGridLoadListener implements BitmapCallback {

	VoteGridLoadListener(VoteGridAdapter voteGridAdapter, int position) {
		this.adapter = voteGridAdapter;
		this.position = position;
	}

	private final int position;
	final VoteGridAdapter adapter;

	@Override
	public Bitmap displayBitmap(String imageUri, ImageView imageView,
			Bitmap loadedImage) {
		Bitmap bitmap = BitmapLoader.cropBitmap(imageUri, loadedImage,
				adapter.imageSize);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageBitmap(bitmap);
		adapter.bitmaps.set(position, bitmap);
		return bitmap;
	}
}
