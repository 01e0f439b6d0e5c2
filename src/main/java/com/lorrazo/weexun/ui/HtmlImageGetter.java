/*
 * Resolves image sources for Html by treating each src as a numeric drawable resource id from the
 * activity's resources, with bounds set to the drawable's intrinsic size.
 */
package com.lorrazo.weexun.ui;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class HtmlImageGetter implements Html.ImageGetter {
	HtmlImageGetter(VoaCommitActivity activity){
		this.activity = activity;
	}
	final VoaCommitActivity activity;
	@Override
	public final Drawable getDrawable(String source) {
		Drawable drawable = null;
        // A null src, or the literal text null, yields no image; a non-numeric src makes parseInt
        // throw NumberFormatException.
        if (source != null && !source.equals("null")) {
            int id = Integer.parseInt(source);
            drawable = activity.getResources().getDrawable(id);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
        }
        return drawable;
	}
}
