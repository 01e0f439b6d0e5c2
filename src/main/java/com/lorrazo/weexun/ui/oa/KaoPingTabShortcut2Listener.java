/*
 * Shortcut that marks taskLabel as the selected label through selectTabLabel, then switches
 * tabHost to tab 2. The label is set before the tab change.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;
import android.view.View.OnClickListener;

final class KaoPingTabShortcut2Listener implements OnClickListener
  {
    public final void onClick(final View view)
    {
    	KaoPingActivity.selectTabLabel(activity, activity.taskLabel);
      activity.tabHost.setCurrentTab(2);
    }
    
    final KaoPingActivity activity;

    KaoPingTabShortcut2Listener(final KaoPingActivity siteMapTabActivity)
    {
      activity = siteMapTabActivity;
    }
  }
