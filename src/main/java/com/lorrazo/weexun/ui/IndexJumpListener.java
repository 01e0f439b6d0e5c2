/*
 * Index selection handler. When the key is found in itemMap, it scrolls the list to the mapped
 * position and shows the key in the floating tip, if there is one. It then reposts taskRunner 1500
 * ms later. Removing the pending callback first means taskRunner runs once, 1500 ms after the last
 * of several quick selections. Unknown keys do nothing.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.ewb.component.OnSelectListener;

final class IndexJumpListener
    implements OnSelectListener
{

    @Override
    public final void onSelect(String s)
    {
        if(activity.itemMap != null && activity.itemMap.get(s) != null)
        {
            int i = ((Integer)activity.itemMap.get(s)).intValue();
            activity.listView.setSelection(i);
            if(activity.floatingTip != null)
            {
                activity.floatingTip.setText(s);
                activity.floatingTip.setVisibility(View.VISIBLE);
            }
            activity.handler.removeCallbacks(activity.taskRunner);
            activity.handler.postDelayed(activity.taskRunner, 1500L);
        }
    }

    final ColleaguesActivity activity;

    IndexJumpListener(ColleaguesActivity activity)
    {
    	this.activity = activity;
    }

    IndexJumpListener(ColleaguesActivity activity, byte unused)
    {
        this(activity);
    }
}
