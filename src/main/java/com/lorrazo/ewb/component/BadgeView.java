/*
 * A bold white text badge on a rounded red background, pinned to a corner of a target view. Given
 * a target, the constructor puts a new FrameLayout where the target sat in its parent and moves
 * the target into it. For a TabWidget, it instead adds the frame inside the first tab's view.
 * Either way, the badge is added to that frame hidden. show then applies the background, corner
 * gravity and margins and makes the badge visible. Without a target, the badge shows at once
 * wherever it was placed.
 */
package com.lorrazo.ewb.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

public class BadgeView extends TextView {
    /**
     * Corner codes stored in position. show maps each one to a gravity and to margins on the two
     * sides that meet at that corner.
     */
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    /**
     * Sizes in dip, turned into pixels by dipToPx using the screen density.
     */
    private static final int DEFAULT_MARGIN_DIP = 5;
    private static final int DEFAULT_LR_PADDING_DIP = 5;
    private static final int DEFAULT_CORNER_RADIUS_DIP = 8;
    private static final int DEFAULT_POSITION = POSITION_TOP_RIGHT;
    private static final int DEFAULT_BADGE_COLOR = Color.RED;
    /**
     * Static and rebuilt by every constructor, so all badges share the 200 ms fade-in and fade-out
     * made by the most recent one.
     */
    private static Animation showAnimation;
    private static Animation hideAnimation;
    private Context context;
    private View target;
    private int badgeColor;
    /**
     * Set to true by show. isShown reports this flag instead of the platform's own visibility
     * check.
     */
    private boolean visible;
    /**
     * Set to 0 in the constructor just before it is read, so a TabWidget target always gets the
     * badge on its first tab.
     */
    private int tabIndex;
    private int position;
    /**
     * Margin in pixels from the chosen corner. clearOffset sets it to 0 for the next show.
     */
    private int offset;
    /**
     * Built on the first show that finds no background and reused on later calls.
     */
    private ShapeDrawable background;

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null);
    }

    private BadgeView(Context context, AttributeSet attrs, int defStyle, View target) {
        super(context, attrs, defStyle);
        this.context = context;
        this.target = target;

        tabIndex = 0;
        position = DEFAULT_POSITION;
        // Converted once at construction. At density 2.0, 5 dip becomes 10 px.
        offset = dipToPx(DEFAULT_MARGIN_DIP);
        badgeColor = DEFAULT_BADGE_COLOR;

        setTypeface(Typeface.DEFAULT_BOLD);
        int paddingPixels = dipToPx(DEFAULT_LR_PADDING_DIP);
        setPadding(paddingPixels, 0, paddingPixels, 0);
        setTextColor(Color.WHITE);

        showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setInterpolator(new DecelerateInterpolator());
        showAnimation.setDuration(200);

        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setInterpolator(new AccelerateInterpolator());
        hideAnimation.setDuration(200);

        visible = false;

        if (this.target != null) {
            View parent;
            // Captured before the target is detached, so the container can take over its slot and
            // layout params.
            ViewGroup.LayoutParams params = this.target.getLayoutParams();
            ViewParent targetParent = this.target.getParent();
            FrameLayout container = new FrameLayout(this.context);

            // For a TabWidget the widget itself is not wrapped. target is redirected to the tab
            // view at tabIndex, which must be a ViewGroup for the cast to succeed, and the frame
            // is added inside it at full size.
            if (this.target instanceof TabWidget) {
                parent = this.target;
                this.target = ((TabWidget) parent).getChildTabViewAt(tabIndex);
                ((ViewGroup) this.target).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                setVisibility(View.GONE);
                container.addView(this);
            } else {
                // The target must already be attached to a ViewGroup parent for this cast and
                // indexOfChild to work.
                ViewGroup group = (ViewGroup) targetParent;
                int index = group.indexOfChild(this.target);
                // A view can have only one parent, so it is removed before being added to the
                // container. The container takes the same index and params. The badge is added
                // after the target, so it draws on top of it.
                group.removeView(this.target);

                group.addView(container, index, params);
                container.addView(this.target);

                setVisibility(View.GONE);
                container.addView(this);

                group.invalidate();
            }
        } else {
            // With no target there is no container to wait for, so the badge becomes visible
            // immediately.
            show();
        }
    }

    public BadgeView(Context context, View target) {
        this(context, null, android.R.attr.textViewStyle, target);
    }

    private int dipToPx(int dip) {
        // applyDimension returns a float, and the cast truncates it: 5 dip at density 1.5 is 7.5,
        // which becomes 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    public final void show() {
        // A background set from elsewhere is kept. The rounded shape is applied only when the view
        // has none.
        if (getBackground() == null) {
            if (background == null) {
                int radius = dipToPx(DEFAULT_CORNER_RADIUS_DIP);
                // Eight values give an x and a y radius for each of the four corners. Passing null
                // for the inset and inner radii gives a solid filled shape.
                float[] outerRadii = {radius, radius, radius, radius, radius, radius, radius, radius};
                RoundRectShape r = new RoundRectShape(outerRadii, null, null);
                ShapeDrawable drawable = new ShapeDrawable(r);
                drawable.getPaint().setColor(badgeColor);
                background = drawable;
            }
            setBackgroundDrawable(background);
        }

        // Fresh params on every call, so a changed position or offset takes effect. They are
        // FrameLayout params to suit the container the constructor builds.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: POSITION_TOP_RIGHT with offset 10 px gives gravity TOP|RIGHT with top and right
        // margins of 10. Any other position value leaves the gravity and margins at their
        // defaults.
        switch (position) {
            case POSITION_BOTTOM_LEFT:
                layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                layoutParams.setMargins(offset, 0, 0, offset);
                break;
            case POSITION_BOTTOM_RIGHT:
                layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                layoutParams.setMargins(0, 0, offset, offset);
                break;
            case POSITION_TOP_LEFT:
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                layoutParams.setMargins(offset, offset, 0, 0);
                break;
            case POSITION_TOP_RIGHT:
                layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                layoutParams.setMargins(0, offset, offset, 0);
                break;
            default:
                break;
        }
        setLayoutParams(layoutParams);
        setVisibility(View.VISIBLE);
        visible = true;
    }

    /**
     * Only stored here. The new corner applies on the next show call.
     */
    public final void setPositionTopRight() {
        position = POSITION_TOP_RIGHT;
    }

    public final void clearOffset() {
        offset = 0;
    }

    /**
     * Returns true once show has run. It does not check whether the view or its ancestors are
     * actually on screen.
     */
    @Override
    public boolean isShown() {
        return visible;
    }
}
