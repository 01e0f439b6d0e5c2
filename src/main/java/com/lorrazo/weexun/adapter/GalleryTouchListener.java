/*
 * Forwards touch events from a photo view to the nearest enclosing NettedGallery, so gestures on a
 * page drive the gallery itself.
 */
package com.lorrazo.weexun.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.lorrazo.common.image.gallery.NettedGallery;
import com.lorrazo.common.image.photoviewer.OnPhotoTouchListener;

final class GalleryTouchListener implements OnPhotoTouchListener {

	GalleryTouchListener(final ImageGalleryAdapter adapter) {
		this.adapter = adapter;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.lorrazo.common.image.photoviewer.OnPhotoTouchListener#dispatchTouch(
	 * android.view.View, android.view.MotionEvent)
	 */
	public final boolean dispatchTouch(final View v, final MotionEvent ev) {

		// Walks up the parent chain until the first NettedGallery is found. If getParent reaches
		// null first, the event is reported as not handled by returning false.
		ViewParent viewParent = v.getParent();
		NettedGallery gallery = null;
		while (viewParent != null) {
			if (viewParent instanceof NettedGallery) {
				gallery = (NettedGallery) viewParent;
				break;
			} else {
				viewParent = viewParent.getParent();
			}
		}
		if (gallery != null) {
			return gallery.onTouchEvent(ev);
		}
		return false;
	}

	final ImageGalleryAdapter adapter;
}
