/*
 * Adds nothing to NettedGallery: each constructor hands its arguments straight to the matching
 * super constructor, the AttributeSet ones allowing inflation from XML.
 */
package com.lorrazo.common.welcome;

import android.content.Context;
import android.util.AttributeSet;

import com.lorrazo.common.image.gallery.NettedGallery;

/**
 * Full-screen guide gallery: one page per fling, as NettedGallery.
 */
public class WelcomeGallery extends NettedGallery {

	public WelcomeGallery(Context context) {
		super(context);
	}

	public WelcomeGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WelcomeGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
