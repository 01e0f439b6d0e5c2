/*
 * Completion callback for one grid position. It crops the loaded bitmap to the owner's imageSize,
 * shows it center-cropped, and stores it in owner.bitmaps so later binds of that position reuse
 * it.
 */
package com.lorrazo.weexun.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorrazo.weexun.fetch.BitmapCallback;
import com.lorrazo.weexun.fetch.BitmapLoader;

final class ImageLoadCallbackImpl implements BitmapCallback {
	final ImageGridAdapter owner;
	private final int position;

	ImageLoadCallbackImpl(ImageGridAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final Bitmap displayBitmap(String imgPath, ImageView imageView,
			Bitmap bitmap) {
		bitmap = BitmapLoader.cropBitmap(imgPath, bitmap, owner.imageSize);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageBitmap(bitmap);
		owner.bitmaps.set(position, bitmap);
		return bitmap;
	}

}
