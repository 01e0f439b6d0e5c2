/*
 * Runnable that hides the colleagues screen's floating tip, but only while the activity is active
 * and the tip exists. The byte constructor simply delegates to the other one.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

final class HideOverlayTask
    implements Runnable
{

    public final void run()
    {
        if(activity.active && activity.floatingTip != null)
            activity.floatingTip.setVisibility(View.GONE);
    }

    final ColleaguesActivity activity;

    HideOverlayTask(ColleaguesActivity activity)
    {
    	this.activity = activity;
    }

    HideOverlayTask(ColleaguesActivity activity, byte unused)
    {
        this(activity);
    }
}
