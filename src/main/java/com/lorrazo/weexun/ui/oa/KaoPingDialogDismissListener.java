/*
 * Click handler that only dismisses KaoPingActivity's menuPopup, leaving pendingTab and the shown
 * sponsor scope unchanged.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;
import android.view.View.OnClickListener;

final class KaoPingDialogDismissListener implements OnClickListener
  {
    public final void onClick(final View view)
    {
      activity.menuPopup.dismiss();
    }
    
    final KaoPingActivity activity;

    KaoPingDialogDismissListener(final KaoPingActivity siteMapTabActivity)
    {
      activity = siteMapTabActivity;
    }
  }
