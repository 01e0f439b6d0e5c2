/*
 * Turns touches on ClickableSpans in a TextView into clicks. For down and up, the touch point is
 * mapped to a text offset, and the first span there is selected on down and clicked on up. A hit
 * marks a ContentTextView's touchHandled. A miss clears the selection and hands the event to
 * Touch, as do all other actions.
 */
package com.lorrazo.ewb.component;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public final class SpanClickMovement extends LinkMovementMethod {
	
	static SpanClickMovement instance;
	
	/**
	 * Creates the shared instance on the first call and returns the same one afterwards.
	 */
	public static SpanClickMovement getInstance() {
		if (instance == null)
			instance = new SpanClickMovement();
		return instance;
	}
	
	@Override
    public final boolean onTouchEvent(final TextView widget,
                                final Spannable buffer, final MotionEvent event) {
            final int action = event.getAction();
            boolean handled = false;
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Converts view coordinates to layout coordinates; for example, x 30 with
                    // total left padding 10 and scrollX 0 becomes 20.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    final Layout layout = widget.getLayout();
                    final int line = layout.getLineForVertical(y);
                    final int off = layout.getOffsetForHorizontal(line, x);

                    // Only link[0] is used when several spans cover the offset.
                    final ClickableSpan[] link = buffer.getSpans( off, off, ClickableSpan.class);

                    if (link.length != 0) {
                            handled = true;
                            if (action == MotionEvent.ACTION_UP) {
                                    link[0].onClick(widget);        // clicked
                            } else if (action == MotionEvent.ACTION_DOWN) {
                                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                                                    buffer.getSpanEnd(link[0]));    // selected
                            }
                            // tell parent it's already been handled
                            if (widget instanceof ContentTextView) {
                                    ((ContentTextView) widget).touchHandled = true;
                            }
                    } else {
                            Selection.removeSelection(buffer);
                            Touch.onTouchEvent(widget, buffer, event);
                            // A miss reports false even if Touch handled the event.
                            handled = false;
                    }
            } else { // other actions use the default touch handling
                    handled = Touch.onTouchEvent(widget, buffer, event);
            }
            return handled;
    }	
}
