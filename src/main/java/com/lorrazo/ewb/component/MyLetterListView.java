/*
 * Draws the 27 index characters evenly down its height, the chosen one blue, over a translucent
 * dark fill while a finger is down. dispatchTouchEvent maps each touch's Y to a slot; when the
 * slot changes, selectLetter tells whichever listeners are set, stores the choice and redraws.
 * Lifting or cancelling clears both.
 */
package com.lorrazo.ewb.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorrazo.common.ResourceIds;
import com.lorrazo.common.switchcity.LetterSelectListener;

/**
 * Vertical index bar of '#' and 'A' to 'Z'. Touching or moving over a letter reports it to every
 * listener set: OnSelectListener, OnTouchingLetterChangedListener and LetterSelectListener.
 */
public class MyLetterListView extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}

	private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

	private OnSelectListener letterChangedListener;
	private OnTouchingLetterChangedListener touchingListener;
	private LetterSelectListener letterSelectListener;
	/**
	 * Index into LETTERS of the highlighted letter; -1 means none.
	 */
	private int choose = -1;
	private boolean showBackground = false;
	private final Paint paint = new Paint();

	public MyLetterListView(Context context) {
		super(context);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setOnLetterChangedListener(OnSelectListener listener) {
		this.letterChangedListener = listener;
	}

	public final void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.touchingListener = listener;
	}

	public final void setLetterSelectListener(LetterSelectListener listener) {
		this.letterSelectListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showBackground) {
			canvas.drawColor(Color.parseColor("#40000000"));
		}
		int height = getHeight();
		int width = getWidth();
		// Integer division: a height of 550 gives 20 px slots, leaving 10 px blank below Z.
		int singleHeight = height / LETTERS.length;
		// The text size is the letter_list_fontsize dimension, whose id ResourceIds holds.
		float textSize = getResources().getDimension(ResourceIds.resourceId);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(Color.parseColor("#515151"));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(textSize);
			if (i == choose) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
			// The baseline sits at the bottom of slot i: with 20 px slots, '#' at 20 and 'Z' at
			// 540.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(LETTERS[i], xPos, yPos, paint);
			// Drops the blue colour and fake bold so the next letter starts plain; the other
			// settings are reapplied each pass.
			paint.reset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// Y over height times 27, truncated: y 65 of 540 gives 3.25, slot 3, 'C'. Below the view
		// this reaches 27 or more, a full slot above it goes negative; selectLetter ignores both.
		final int c = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				showBackground = true;
				if (choose != c) selectLetter(c);
				break;
			case MotionEvent.ACTION_MOVE:
				if (choose != c) selectLetter(c);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Resetting choose lets the same letter report again on the next touch.
				showBackground = false;
				choose = -1;
				invalidate();
				break;
		}
		// Every event is claimed, even one selecting nothing, so this view receives the whole
		// gesture.
		return true;
	}

	private void selectLetter(int c) {
		if (c < 0 || c >= LETTERS.length) return;
		String letter = LETTERS[c];
		if (letterChangedListener != null) letterChangedListener.onSelect(letter);
		if (touchingListener != null) touchingListener.onTouchingLetterChanged(letter);
		if (letterSelectListener != null) letterSelectListener.onLetterSelected(letter);
		choose = c;
		invalidate();
	}
}
