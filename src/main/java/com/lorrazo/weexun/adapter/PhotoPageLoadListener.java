/*
 * Handles a page's full image when it arrives after onCreateView. It shows the image, stores it in
 * the page's map under "img" so a later save tap can use it, and hides the loading indicator. The
 * bitmap is returned unchanged.
 */
package com.lorrazo.weexun.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.lorrazo.weexun.fetch.BitmapCallback;

import java.util.Map;

final class PhotoPageLoadListener implements BitmapCallback {
	private final Map cache;
	private final View loadingView;
	final PhotoPageFragment fragment;

	PhotoPageLoadListener(PhotoPageFragment photopagefragment,
			Map imagecache, View view) {
		this.fragment = photopagefragment;
		this.cache = imagecache;
		this.loadingView = view;
	}

	@Override
	public Bitmap displayBitmap(String imageUri, ImageView imageView,
			Bitmap loadedImage) {
		imageView.setImageDrawable(new BitmapDrawable(loadedImage));
		cache.put("img", loadedImage);
		loadingView.setVisibility(View.GONE);
		return loadedImage;
	}
}
