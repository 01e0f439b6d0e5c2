/*
 * Html image getter that reads the img source as a drawable resource id. A null source or the
 * literal "null" yields no image. Any other source is parsed, loaded and sized to its intrinsic
 * bounds, and a non-numeric source throws NumberFormatException.
 */
package com.lorrazo.weexun.ui;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class NullableImageGetter implements Html.ImageGetter {

	NullableImageGetter(WriteNewActivity activity) {
		this.activity = activity;
	}

    public final Drawable getDrawable(String s)
    {
        Object obj = null;
        if(s != null && !s.equals("null"))
        {
        	int i = Integer.parseInt(s);
            Drawable drawable = activity.getResources().getDrawable(i);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            obj = drawable;
		}
        return ((Drawable) (obj));
    }

    final WriteNewActivity activity;
}
