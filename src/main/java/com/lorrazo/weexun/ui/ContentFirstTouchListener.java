/*
 * Calls ContentActivity.showAllPraises the first time the view is touched, using needRefresh as
 * the done flag so it runs once. Returning false lets the touch still reach the view's normal
 * handling.
 */
package com.lorrazo.weexun.ui;

import android.view.MotionEvent;
import android.view.View;

final class ContentFirstTouchListener
        implements android.view.View.OnTouchListener
{

    ContentFirstTouchListener(ContentActivity contentactivity)
    {
        activity = contentactivity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        if (!activity.needRefresh)
        {
            ContentActivity.showAllPraises(activity);
            activity.needRefresh = true;
        }
        return false;
    }

    final ContentActivity activity;
}
