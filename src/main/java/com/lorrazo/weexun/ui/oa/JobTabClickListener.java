/*
 * Tab click handler for JobActivity. The tj layout or button selects tab 0 and loads execute jobs.
 * The pl pair selects tab 1 and loads start jobs. The zan pair leaves tabIndex unchanged and only
 * shows a toast. Both the layout and its button map to the same tab, so either can be tapped.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;
import android.view.View.OnClickListener;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.R;

final class JobTabClickListener implements OnClickListener {
	final JobActivity activity;

	@Override
	public void onClick(final View view) {
		if (view.getId() == R.id.ly_tj || view.getId() == R.id.btn_tj)
		{
			// tabIndex is set before selectTab and updateTabVisibility, which both follow it.
			activity.tabIndex = 0;
			activity.selectTab(activity.tabIndex);
			activity.updateTabVisibility();
			activity.loadExecuteJobs();
		}
		else
			if (view.getId() == R.id.ly_pl || view.getId() == R.id.btn_pl)
			{
				activity.tabIndex = 1;

				// For tab 1, visibility is updated before selectTab, the reverse of the tab 0
				// branch.
				activity.updateTabVisibility();
				activity.selectTab(activity.tabIndex);
				activity.loadStartJobs();
			}
			else
				if (view.getId() == R.id.ly_zan || view.getId() == R.id.btn_zan)
					MyApp.showAppShortToast("接口还没准备好");
	}

	JobTabClickListener(final JobActivity activity){
		this.activity = activity;
	}
}
