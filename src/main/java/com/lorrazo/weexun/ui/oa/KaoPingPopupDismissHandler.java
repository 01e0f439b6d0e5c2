/*
 * PopupWindow dismiss callback for KaoPingActivity whose onDismiss is empty, so a dismissal
 * changes no activity state.
 */
package com.lorrazo.weexun.ui.oa;

import android.widget.PopupWindow;

final class KaoPingPopupDismissHandler implements PopupWindow.OnDismissListener{
	public void onDismiss(){

	}
	final KaoPingActivity activity;

	KaoPingPopupDismissHandler(final KaoPingActivity siteMapTabActivity)
	{
		activity = siteMapTabActivity;
	}
}
