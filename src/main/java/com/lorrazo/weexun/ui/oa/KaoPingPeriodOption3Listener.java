/*
 * Menu option handler that closes menuPopup, sets activity.pendingTab to 3, and calls
 * showSponsorScope with it; the stored value stays after the popup closes.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;
import android.view.View.OnClickListener;

final class KaoPingPeriodOption3Listener implements OnClickListener
  {
    public final void onClick(final View view)
    {
      activity.menuPopup.dismiss();
      activity.pendingTab = 3;
      KaoPingActivity.showSponsorScope(activity, activity.pendingTab);
    }
    
    final KaoPingActivity activity;

    KaoPingPeriodOption3Listener(final KaoPingActivity siteMapTabActivity)
    {
      activity = siteMapTabActivity;
    }
  }
