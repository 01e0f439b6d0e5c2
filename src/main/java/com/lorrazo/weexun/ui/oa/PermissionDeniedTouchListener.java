/*
 * Touch listener for FansActivity views. On finger release, a view tagged "PermissionDenied" shows
 * a long 权限不足 toast and consumes the event.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Toast;

final class PermissionDeniedTouchListener implements OnTouchListener {
	final FansActivity activity;
	PermissionDeniedTouchListener(final FansActivity fansActivity) { activity = fansActivity; }

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		// Only ACTION_UP is checked, so the toast appears once per tap rather than on down and
		// move.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The tag must be a String or null; any other tag type throws ClassCastException.
			final String tag = (String) v.getTag();
			if (tag != null && tag.equals("PermissionDenied")) {
				Toast.makeText(activity, "权限不足", Toast.LENGTH_LONG).show();
				return true;
			}
		}
		// Returning false lets untagged views and other actions get their normal touch and click
		// handling.
		return false;
	}
}
