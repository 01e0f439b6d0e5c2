package com.lorrazo.common.image.photoviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lorrazo.common.image.viewpager.PhotoView;

/**
 * Zoomable image for the image gallery. The touches it does not use for zoom or pan (and the
 * down/up of every gesture) go to the OnPhotoTouchListener, so the enclosing gallery can fling.
 */
public class NtPhotoImageView extends PhotoView {
	private OnPhotoTouchListener photoTouchListener;

	public NtPhotoImageView(Context context) {
		super(context);
	}

	public NtPhotoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NtPhotoImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setOnPhotoTouchListener(OnPhotoTouchListener listener) {
		this.photoTouchListener = listener;
	}

	/** Scales back to the fitted image. */
	public final void reset() {
		resetZoom();
	}

	/** Clears the view and recycles the bitmap it showed. */
	public final void releaseBitmap() {
		Drawable d = getDrawable();
		setImageDrawable(null);
		if (d instanceof BitmapDrawable) {
			Bitmap bm = ((BitmapDrawable) d).getBitmap();
			if (bm != null && !bm.isRecycled()) bm.recycle();
		}
	}

	@Override
	protected void handOn(MotionEvent ev, boolean unusedMove) {
		if (photoTouchListener != null) photoTouchListener.dispatchTouch(this, ev);
	}
}
