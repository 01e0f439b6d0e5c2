package com.lorrazo.common.image.viewpager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * ImageView that zooms by pinch and double tap and pans when zoomed. Scales are relative to the
 * image fitted into the view (1 = fit). A double tap steps min, mid, max and back to min. A drag that cannot move the image any further
 * sideways is left to the parent (a ViewPager turns the page).
 */
public class PhotoView extends ImageView {
	private float minScale = 1.0f;
	private float midScale = 1.75f;
	private float maxScale = 3.0f;
	private boolean zoomable = true;
	private PhotoTapListener tapListener;
	private Matrix baseMatrix;
	private Matrix suppMatrix;
	private final Matrix drawMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	private float lastX, lastY;
	/** A scale asked for before the view had a size; applied in onSizeChanged. */
	private float pendingScale = -1;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		baseMatrix = new Matrix();
		suppMatrix = new Matrix();
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				float factor = detector.getScaleFactor();
				if (scale * factor > maxScale) factor = maxScale / scale;
				if (scale * factor < minScale) factor = minScale / scale;
				suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (tapListener != null) tapListener.onTap();
				else performClick();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (!zoomable) return false;
				float scale = getScale();
				float target;
				if (scale < midScale) target = midScale;
				else if (scale < maxScale) target = maxScale;
				else target = minScale;
				zoomTo(target, e.getX(), e.getY());
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				performLongClick();
			}
		});
		updateBaseMatrix(true);
	}

	public final void setZoomable(boolean zoomable) {
		this.zoomable = zoomable;
		if (!zoomable) {
			suppMatrix.reset();
			applyMatrix();
		}
	}

	public final float getMinimumScale() {
		return minScale;
	}

	public final void setMinimumScale(float minScale) {
		this.minScale = minScale;
	}

	public final void setScale(float scale, boolean animate) {
		if (getWidth() == 0) {
			pendingScale = scale;
			return;
		}
		final float fx = getWidth() / 2f, fy = getHeight() / 2f;
		if (!animate) {
			zoomTo(scale, fx, fy);
			return;
		}
		ValueAnimator animator = ValueAnimator.ofFloat(getScale(), scale);
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				zoomTo((Float) animation.getAnimatedValue(), fx, fy);
			}
		});
		animator.start();
	}

	public final float getMediumScale() {
		return midScale;
	}

	public final void setMediumScale(float midScale) {
		this.midScale = midScale;
	}

	public final float getMaximumScale() {
		return maxScale;
	}

	public final void setMaximumScale(float maxScale) {
		this.maxScale = maxScale;
	}

	public final void setOnPhotoTapListener(PhotoTapListener listener) {
		this.tapListener = listener;
	}

	/** The current zoom, relative to the fitted image. */
	public final float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		updateBaseMatrix(true);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		updateBaseMatrix(true);
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		updateBaseMatrix(true);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBaseMatrix(false);
		if (pendingScale > 0 && w > 0) {
			zoomTo(pendingScale, w / 2f, h / 2f);
			pendingScale = -1;
		}
	}

	/** Scales the zoom to the given value around (focusX, focusY). */
	protected final void zoomTo(float scale, float focusX, float focusY) {
		float factor = scale / getScale();
		suppMatrix.postScale(factor, factor, focusX, focusY);
		applyMatrix();
	}

	/** Back to the fitted image. */
	protected final void resetZoom() {
		suppMatrix.reset();
		applyMatrix();
	}

	/**
	 * Fits the drawable into the view, centred. A new drawable also drops the zoom. Called from
	 * ImageView's constructor too, before the matrices exist.
	 */
	private void updateBaseMatrix(boolean resetZoom) {
		if (baseMatrix == null) return;
		if (resetZoom) suppMatrix.reset();
		Drawable d = getDrawable();
		int vw = getWidth() - getPaddingLeft() - getPaddingRight();
		int vh = getHeight() - getPaddingTop() - getPaddingBottom();
		baseMatrix.reset();
		if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, vw, vh);
			baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	private RectF getDisplayRect(Matrix m) {
		Drawable d = getDrawable();
		if (d == null) return null;
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		m.mapRect(rect);
		return rect;
	}

	/** Keeps the image on screen: centred where smaller than the view, edge to edge where larger. */
	private void checkBounds() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		RectF rect = getDisplayRect(drawMatrix);
		if (rect == null) return;
		int vw = getWidth() - getPaddingLeft() - getPaddingRight();
		int vh = getHeight() - getPaddingTop() - getPaddingBottom();
		float dx = 0, dy = 0;
		if (rect.height() <= vh) dy = (vh - rect.height()) / 2 - rect.top;
		else if (rect.top > 0) dy = -rect.top;
		else if (rect.bottom < vh) dy = vh - rect.bottom;
		if (rect.width() <= vw) dx = (vw - rect.width()) / 2 - rect.left;
		else if (rect.left > 0) dx = -rect.left;
		else if (rect.right < vw) dx = vw - rect.right;
		suppMatrix.postTranslate(dx, dy);
	}

	private void applyMatrix() {
		checkBounds();
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		setImageMatrix(drawMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		if (zoomable) scaleDetector.onTouchEvent(ev);
		boolean unusedMove = false;
		ViewParent parent = getParent();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = ev.getX();
				lastY = ev.getY();
				if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - lastX, dy = ev.getY() - lastY;
				lastX = ev.getX();
				lastY = ev.getY();
				if (ev.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
					RectF before = getDisplayRect(drawMatrix);
					suppMatrix.postTranslate(dx, dy);
					applyMatrix();
					RectF after = getDisplayRect(drawMatrix);
					// A sideways drag that did not move the image is not ours.
					unusedMove = Math.abs(dx) > Math.abs(dy)
							&& (before == null || Math.abs(after.left - before.left) < 1f);
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// The remaining finger continues the drag from where it is.
				int up = ev.getActionIndex() == 0 ? 1 : 0;
				lastX = ev.getX(up);
				lastY = ev.getY(up);
				break;
		}
		int action = ev.getActionMasked();
		if (unusedMove || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL) {
			handOn(ev, unusedMove);
		}
		return true;
	}

	/**
	 * Gets the touches the zoom and pan did not use (a sideways drag at the image edge) and the
	 * down/up/cancel events. Here an unused drag lets the parent take over the gesture.
	 */
	protected void handOn(MotionEvent ev, boolean unusedMove) {
		if (unusedMove && getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
	}
}
