/*
 * Saves the page image to the gallery when the save button is tapped. An image that was ready when
 * the page was built is saved directly. Otherwise the map that PhotoPageLoadListener fills is
 * checked, and if it holds no image yet a short toast asks the user to try again later.
 */
package com.lorrazo.weexun.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.fetch.BitmapLoader;

import java.util.Map;

final class SaveClickListener implements View.OnClickListener {
	private final Bitmap bitmap;
	private final Map cache;
	private final String fileName;
	final PhotoPageFragment fragment;

	SaveClickListener(PhotoPageFragment photopagefragment, Bitmap bitmap,
			Map map, String filename) {
		this.fragment = photopagefragment;
		this.bitmap = bitmap;
		this.cache = map;
		this.fileName = filename;
	}

	@Override
	public void onClick(View view) {
		if (bitmap == null) {
			// A key stored with a null value counts as not yet downloaded, the same as a missing
			// key.
			if (cache.containsKey("img") && cache.get("img") != null) {
				BitmapLoader.saveBitmapToGallery(
						PhotoPageFragment.activity,
						(Bitmap) cache.get("img"), fileName);
			} else {
				UserApp.showAppShortToast("图片下载中，请稍候重试");
			}
		} else {
			BitmapLoader.saveBitmapToGallery(PhotoPageFragment.activity, bitmap, fileName);
		}
	}

}
