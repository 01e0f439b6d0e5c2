package com.lorrazo.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar with a text drawn centred over it: either a given text or "N%".
 */
public class TextProgressBar extends ProgressBar {
	private String text = "";
	private final Paint paint = new Paint();

	public TextProgressBar(Context context) {
		super(context);
		initPaint();
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 14);
	}

	/** Shows the given text over the bar. */
	public final synchronized void setText(String text) {
		this.text = text == null ? "" : text;
		invalidate();
	}

	/** Shows the percentage, e.g. 42 gives "42%". */
	public final synchronized void setText(int percent) {
		setText(percent + "%");
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		int x = getWidth() / 2 - rect.centerX();
		int y = getHeight() / 2 - rect.centerY();
		canvas.drawText(text, x, y, paint);
	}
}
