package com.lorrazo.common.image.viewpager;

/**
 * Told of a single tap on a PhotoView.
 */
public interface PhotoTapListener {
	void onTap();
}
