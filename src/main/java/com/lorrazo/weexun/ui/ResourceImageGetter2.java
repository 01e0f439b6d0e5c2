/*
 * Html image getter that reads the img source as a decimal drawable resource id. It loads the
 * drawable through the host listener's activity and sizes it to its intrinsic bounds. Null or
 * non-numeric sources throw NumberFormatException.
 */
package com.lorrazo.weexun.ui;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class ResourceImageGetter2 implements Html.ImageGetter {

	ResourceImageGetter2(WriteNewFaceItemClickListener listener) {
		this.host = listener;
	}

    public final Drawable getDrawable(String s)
    {
        int i = Integer.parseInt(s);
        Drawable drawable = host.activity.getResources().getDrawable(i);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    final WriteNewFaceItemClickListener host;
}
