/*
 * Click handler that only dismisses jobPopup, the popup KaoPingPopupShowListener opens, leaving
 * menuIndex and the shown job scope unchanged.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;
import android.view.View.OnClickListener;

final class KaoPingPopupDismissListener implements OnClickListener
  {
    public final void onClick(final View view)
    {
      activity.jobPopup.dismiss();
    }
    
    final KaoPingActivity activity;

    KaoPingPopupDismissListener(final KaoPingActivity siteMapTabActivity)
    {
      activity = siteMapTabActivity;
    }
  }
