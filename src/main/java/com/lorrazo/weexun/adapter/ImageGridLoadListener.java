/*
 * Receives a loaded image for one cell of ImageGridAdapter2 and crops it with BitmapLoader to the
 * adapter's imageSize. It shows the crop center-cropped and stores it in the adapter's bitmaps at
 * the position fixed at construction, so later getView calls reuse it without another load.
 */
package com.lorrazo.weexun.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorrazo.weexun.fetch.BitmapCallback;
import com.lorrazo.weexun.fetch.BitmapLoader;

final class ImageGridLoadListener implements BitmapCallback {

	ImageGridLoadListener(ImageGridAdapter2 name, int position) {
		this.adapter = name;
		this.position = position;
	}

	private final int position;
	final ImageGridAdapter2 adapter;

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
