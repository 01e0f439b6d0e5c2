/*
 * Receives the bitmap from an asynchronous gallery image load and shows it in the target view. It
 * also hides that page's loading indicator.
 */
package com.lorrazo.weexun.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lorrazo.weexun.fetch.BitmapCallback;

final class GalleryImageLoadListener implements BitmapCallback {

	GalleryImageLoadListener(final ImageGalleryAdapter adapter,
			final View loadingView,
			final int position) {
		this.adapter = adapter;
		this.loadingView = loadingView;
		this.position = position;
	}

	public final Bitmap displayBitmap(final String url,
			final ImageView view,
			final Bitmap formerBit) {
		view.setImageBitmap(formerBit);
		loadingView.setVisibility(View.GONE);

		// Storing the bitmap in the adapter's slot for this page lets the adapter's recycling
		// passes free it later.
		adapter.bitmaps.set(position, formerBit);
		return formerBit;
	}

	private final View loadingView;
	final ImageGalleryAdapter adapter;
	private final int position;
}
