/*
 * A TextView whose touch result can be decided by the touchHandled flag rather than by the
 * platform.
 */
package com.lorrazo.ewb.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class ContentTextView extends TextView {
    boolean consumeTouches = true;
    boolean touchHandled;
    public ContentTextView(Context context) {
        super(context);
    }

    public ContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchHandled = false;
        boolean b = super.onTouchEvent(event);
        // touchHandled is cleared before super runs. While consumeTouches is true, the event
        // counts as consumed only if something set the flag during super.onTouchEvent. Otherwise
        // the superclass result is returned.
        if (consumeTouches) return touchHandled;
        return b;
    }
}
