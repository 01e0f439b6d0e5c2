/*
 * Tab-change callback for KaoPingActivity that sets the filter bar's visibility for the chosen
 * tab. The sponsor tab shows only the groups button, and the job tab shows only the job button.
 * The blog and info tabs hide the bar but keep its space. Any other tab id changes nothing.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;
import android.widget.TabHost;

final class KaoPingTabChangeListener implements TabHost.OnTabChangeListener{
	@Override
	public final void onTabChanged(final String tabId)
	{
		// The tab id is compared by equals, so a null id throws NullPointerException.
		if (tabId.equals("blog")){
			activity.menuLayout.setVisibility(View.INVISIBLE);
		}else if (tabId.equals("sponsor")){
			//任务发起Tab要显示组过滤按钮
			activity.menuLayout.setVisibility(View.VISIBLE);
			activity.groupsButton.setVisibility(View.VISIBLE);
			activity.jobButton.setVisibility(View.GONE);
		}else if (tabId.equals("job")) {
			//任务Tab要显示任务过滤按钮
			activity.menuLayout.setVisibility(View.VISIBLE);
			activity.groupsButton.setVisibility(View.GONE);
			activity.jobButton.setVisibility(View.VISIBLE);
		}else if (tabId.equals("info")){
			activity.menuLayout.setVisibility(View.INVISIBLE);
		}

	}

	KaoPingTabChangeListener(final KaoPingActivity siteMapTabActivity) {
		activity = siteMapTabActivity;
	}
	final KaoPingActivity activity;
}
