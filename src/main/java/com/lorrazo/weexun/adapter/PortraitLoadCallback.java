/*
 * Callback for the thumbnail loader used by TalkAdapter2. When a portrait bitmap is delivered, it
 * is set on the given ImageView and returned unchanged.
 */
package com.lorrazo.weexun.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorrazo.weexun.fetch.BitmapCallback;

final class PortraitLoadCallback implements BitmapCallback {

	final TalkAdapter2 talkAdapter;

	PortraitLoadCallback(TalkAdapter2 talkAdapter) {
		this.talkAdapter = talkAdapter;
	}

	@Override
	public final Bitmap displayBitmap(String key, ImageView iv, Bitmap bmp) {
		iv.setImageBitmap(bmp);
		return bmp;
	}

}
