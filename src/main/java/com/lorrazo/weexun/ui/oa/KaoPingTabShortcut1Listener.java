/*
 * Shortcut that marks initiatedLabel as the selected label through selectTabLabel, then switches
 * tabHost to tab 1. The label is set before the tab change.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;
import android.view.View.OnClickListener;

final class KaoPingTabShortcut1Listener implements OnClickListener
  {
    public final void onClick(final View view)
    {
    	KaoPingActivity.selectTabLabel(activity, activity.initiatedLabel);
      activity.tabHost.setCurrentTab(1);
    }
    
    final KaoPingActivity activity;

    KaoPingTabShortcut1Listener(final KaoPingActivity siteMapTabActivity)
    {
      activity = siteMapTabActivity;
    }
  }
