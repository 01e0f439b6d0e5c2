/*
 * Shortcut that marks infoLabel as the selected label through selectTabLabel, then switches
 * tabHost to tab 3. The label is set before the tab change.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;
import android.view.View.OnClickListener;

final class KaoPingTabShortcut3Listener implements OnClickListener
  {
    public final void onClick(final View view)
    {
    	KaoPingActivity.selectTabLabel(activity, activity.infoLabel);
      activity.tabHost.setCurrentTab(3);
    }
    
    final KaoPingActivity activity;

    KaoPingTabShortcut3Listener(final KaoPingActivity siteMapTabActivity)
    {
      activity = siteMapTabActivity;
    }
  }
