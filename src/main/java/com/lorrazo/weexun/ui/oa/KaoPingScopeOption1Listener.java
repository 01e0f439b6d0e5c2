/*
 * Job-scope option 1: closes jobPopup, stores 1 in activity.menuIndex, and shows that scope.
 * KaoPingPopupShowListener later highlights this stored index.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;
import android.view.View.OnClickListener;

final class KaoPingScopeOption1Listener implements OnClickListener {
	public final void onClick(final View view) {
		activity.jobPopup.dismiss();
		activity.menuIndex = 1;
		KaoPingActivity.showJobScope(activity, activity.menuIndex);
	}

	final KaoPingActivity activity;
	 KaoPingScopeOption1Listener(final KaoPingActivity siteMapTabActivity){
		activity = siteMapTabActivity;
	}
}
