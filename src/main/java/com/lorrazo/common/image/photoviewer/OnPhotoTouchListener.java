package com.lorrazo.common.image.photoviewer;

import android.view.MotionEvent;
import android.view.View;

/**
 * Receives the touches an NtPhotoImageView does not use for zooming or panning.
 */
public interface OnPhotoTouchListener {
	boolean dispatchTouch(View v, MotionEvent ev);
}
