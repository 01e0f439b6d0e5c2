/*
 * A TabHost that can slide tab contents in and out when the current tab changes, once
 * setAnimationEnabled(true) has been called. addTab keeps a running count of tabs, and
 * setCurrentTab uses it to decide the direction. The outgoing view gets a slide-out animation
 * before the switch, and the incoming view gets the matching slide-in after it. Jumping from the
 * last tab to the first counts as moving forward. Jumping from the first tab to the last counts as
 * moving back.
 */
package com.lorrazo.ewb.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TabHost;

import com.lorrazo.weexun.R;

public class AnimationTabHost extends TabHost {

    private boolean animationEnabled;
    /**
     * Incremented by each addTab call and never reduced. setCurrentTab uses it to recognise the
     * jump between the last and the first tab.
     */
    private int tabCount;

    private Animation slideLeftIn;
    private Animation slideLeftOut;
    private Animation slideRightIn;
    private Animation slideRightOut;

    public AnimationTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);

        slideLeftIn = AnimationUtils.loadAnimation(context, R.anim.slide_left_in);
        slideLeftOut = AnimationUtils.loadAnimation(context, R.anim.slide_left_out);
        slideRightIn = AnimationUtils.loadAnimation(context, R.anim.slide_right_in);
        slideRightOut = AnimationUtils.loadAnimation(context, R.anim.slide_right_out);

        animationEnabled = false;
    }

    public final void setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
    }

    @Override
    public void addTab(TabSpec spec) {
        tabCount += 1;
        super.addTab(spec);
    }

    @Override
    public void setCurrentTab(int to) {
        // Read before the switch, because after super.setCurrentTab getCurrentTab already returns
        // the new index.
        int from = getCurrentTab();
        if (getCurrentView() != null) {
            if(animationEnabled) {
                // Example with 3 tabs: going from 2 to 0 plays the forward animation, the same as
                // going from 0 to 1. Going from 0 to 2 plays the backward one. When to equals
                // from, no branch matches and nothing animates.
                if (from == tabCount - 1 && to == 0) {
                    getCurrentView().startAnimation(slideLeftOut);
                } else if (from == 0 && to == tabCount - 1) {
                    getCurrentView().startAnimation(slideRightOut);
                } else if (to > from) {
                    getCurrentView().startAnimation(slideLeftOut);
                } else if (to < from) {
                    getCurrentView().startAnimation(slideRightOut);
                }
            }
        }
        // From here on getCurrentView returns the new tab's view, so the slide-in below lands on
        // the incoming content.
        super.setCurrentTab(to);
        if(animationEnabled) {
            if (from == tabCount - 1 && to == 0) {
                getCurrentView().startAnimation(slideLeftIn);
            } else if (from == 0 && to == tabCount - 1) {
                getCurrentView().startAnimation(slideRightIn);
            } else if (to > from) {
                getCurrentView().startAnimation(slideLeftIn);
            } else if (to < from) {
                getCurrentView().startAnimation(slideRightIn);
            }
        }
    }
}
