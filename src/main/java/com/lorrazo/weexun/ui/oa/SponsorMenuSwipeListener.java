/*
 * Records the touch-down x and compares it with the touch-up x. Both events are consumed, and
 * other actions return false.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.MotionEvent;
import android.view.View;

// 向右滑动超过 20 像素时切换页面
final class SponsorMenuSwipeListener implements View.OnTouchListener {
    
    final SponsorMenuActivity activity;
    float downX, upX;
    SponsorMenuSwipeListener(SponsorMenuActivity a){activity=a;downX=0f;upX=0f;}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                upX = event.getX();

                float deltaX = downX - upX;

                // deltaX is negative for a rightward swipe. Example: down 100 and up 130 give -30,
                // which switches the page; up 115 gives -15, which does not.
                if (deltaX < -20) {
                    activity.showPage(SponsorMenuActivity.previousPage);
                }
                return true;
        }
        return false;
    }
}
