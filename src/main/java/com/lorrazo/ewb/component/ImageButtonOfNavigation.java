/*
 * A navigation button that inflates its own layout and copies attributes from XML onto the inner
 * views. The standard text, text size, text color, drawable padding, background and src attributes
 * go to the label, the container and the icon. Icon clicks go to NavigationClickListener and
 * container touches to NavigationTouchListener, and each is given this button. In the layout
 * editor the layout is still inflated, but lookup and styling are skipped, so icon, container and
 * label stay null there.
 */
package com.lorrazo.ewb.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrazo.weexun.R;

/**
 * Button for the app's navigation section.
 * Layout: ImageButtonOfNavigation - container layout - image + label
 */
public class ImageButtonOfNavigation extends RelativeLayout {
    /**
     * Package-private, unlike the other two views, so other classes in this package can reach the
     * icon.
     */
    ImageView icon;
    private RelativeLayout container;
    private TextView label;

    public ImageButtonOfNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the inflated views become children of this layout, and the
        // returned rootView is this button itself.
        View rootView = inflater.inflate(R.layout.part_imagebutton_navigation, this, true);

        if (!isInEditMode()) {
            container = (RelativeLayout) rootView.findViewById(R.id.relative__imagebutton_of_navigation);
            label = (TextView) rootView.findViewById(R.id.tv_imagebutton_of_navigation);
            icon = (ImageView) rootView.findViewById(R.id.imgview_imagebutton_of_navigation);

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageButtonOfNavigation);
            CharSequence text = a.getText(R.styleable.ImageButtonOfNavigation_android_text);
            if (text != null) {
                label.setText(text);
            }

            // getDimension returns pixels, so the size is applied in pixels. The
            // default is 10sp.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.ImageButtonOfNavigation_android_textSize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics())));
            // Defaults to opaque white when textColor is not given.
            label.setTextColor(a.getColor(R.styleable.ImageButtonOfNavigation_android_textColor, 0xFFFFFFFF));
            // drawablePadding becomes only the label's top padding and defaults to 0. getDimension
            // returns pixels, and the cast truncates them.
            label.setPadding(0, (int) a.getDimension(R.styleable.ImageButtonOfNavigation_android_drawablePadding, 0), 0, 0);

            Drawable background = a.getDrawable(R.styleable.ImageButtonOfNavigation_android_background);
            if (background != null) {
                // The container keeps its layout-defined background unless one is supplied.
                // setBackground needs API level 16 or later.
                container.setBackground(background);
            }

            // Falls back to resource id 0 when no src attribute is present.
            int srcId = a.getResourceId(R.styleable.ImageButtonOfNavigation_android_src, 0);
            icon.setImageResource(srcId);

            icon.setOnClickListener(new NavigationClickListener(this));
            container.setOnTouchListener(new NavigationTouchListener(this));

            // Must come after the last read from the TypedArray, since recycling hands it back for
            // reuse.
            a.recycle();
        }
    }
}
