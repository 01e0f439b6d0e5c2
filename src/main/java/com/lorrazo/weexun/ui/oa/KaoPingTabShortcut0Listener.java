/*
 * Shortcut that marks blogLabel as the selected label through selectTabLabel, then switches
 * tabHost to tab 0. The label is set before the tab change.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;
import android.view.View.OnClickListener;

final class KaoPingTabShortcut0Listener implements OnClickListener
  {
    public final void onClick(final View view)
    {
      KaoPingActivity.selectTabLabel(activity, activity.blogLabel);
      activity.tabHost.setCurrentTab(0);
    }
    
    final KaoPingActivity activity;

    KaoPingTabShortcut0Listener(final KaoPingActivity siteMapTabActivity)
    {
      activity = siteMapTabActivity;
    }
  }
