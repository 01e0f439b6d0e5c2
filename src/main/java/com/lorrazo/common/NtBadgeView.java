/*
 * A small bold white-on-red rounded label meant for the top-right corner of a FrameLayout that
 * hides itself whenever its text is null or "0". Text set through setText passes the overridden
 * method, which sets visibility before storing the text. The constructor ends by setting "0", so a
 * new badge starts hidden.
 */
package com.lorrazo.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NtBadgeView extends TextView {

    /**
     * Java assigns this only after the TextView constructor returns, so any setText call made from
     * that constructor sees false; the constructor sets it to true again.
     */
    private boolean hideWhenZero = true;

    public NtBadgeView(Context context, AttributeSet attrs){
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NtBadgeView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        // Supplies wrap-content params with top-right gravity only when no FrameLayout params
        // exist yet.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams))
            setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT|Gravity.TOP));

        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setPadding(dpToPx(5), dpToPx(1), dpToPx(5), dpToPx(1));

        int backgroundColor = Color.parseColor("#d3321b");
        // All eight radii get the same 9 dp, so every corner is rounded equally; the null inset
        // and inner radii give a solid shape.
        int cornerRadius = dpToPx(9);
        float cornerRadii[] = new float[] { // outer top-left, outer top-right, outer bottom-right, outer bottom-left
                cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius
        };
        RoundRectShape roundRect = new RoundRectShape(cornerRadii, null, null);
        ShapeDrawable bgDrawable = new ShapeDrawable(roundRect);
        bgDrawable.getPaint().setColor(backgroundColor);
        setBackgroundDrawable(bgDrawable);

        setGravity(Gravity.CENTER);
        hideWhenZero = true;
        // Setting "0" last runs the override with hideWhenZero true, so the badge stays GONE until
        // a nonzero count is set.
        setText(getText());
        setText("0");
    }

    /**
     * Converts DP to Pixels based on the screen density
     */
    private int dpToPx(float dp){
        Resources res = getContext().getResources();
        // Adding 0.5 before the int cast rounds to the nearest pixel: 9 dp at density 1.5 is 13.5
        // + 0.5, giving 14 px.
        return (int) (dp * res.getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setText(CharSequence text, BufferType type){
        // The comparison ignores case but does not trim or parse, so " 0" or "00" keeps the badge
        // visible.
        if(hideWhenZero && (text == null || text.toString().equalsIgnoreCase("0"))){
            this.setVisibility(View.GONE);
        }else{
            this.setVisibility(View.VISIBLE);
        }
        super.setText(text, type);
    }
}
