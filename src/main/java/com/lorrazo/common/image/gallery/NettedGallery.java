package com.lorrazo.common.image.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery that shows one page at a time: a fling moves exactly one item, in the fling's direction.
 * Touches forwarded from its photo views arrive through onTouchEvent.
 */
public class NettedGallery extends Gallery {

	public NettedGallery(Context context) {
		super(context);
	}

	public NettedGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NettedGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int keyCode = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		return true;
	}
}
