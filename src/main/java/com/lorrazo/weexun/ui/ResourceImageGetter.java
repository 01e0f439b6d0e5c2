/*
 * Supplies drawables for Html image tags by parsing each source as a resource id and loading it
 * through the activity held by the owning FaceItemClickListener.
 */
package com.lorrazo.weexun.ui;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class ResourceImageGetter implements Html.ImageGetter {
	final FaceItemClickListener owner;
	
	ResourceImageGetter(FaceItemClickListener cls) {
		owner = cls;
	}

	// The image source is a drawable resource id
	@Override
	public final Drawable getDrawable(String source) {
		// A non-numeric source throws NumberFormatException.
		int imageId = Integer.parseInt(source);
		Drawable icon = owner.activity.getResources().getDrawable(imageId);
		icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
		return icon;
	}
}
