/*
 * Pull-to-refresh callback for the sent-to-me list; it hands off to the activity's refresh().
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.ewb.component.OnRefreshListener;

final class SentToMeRefreshListener implements OnRefreshListener
{
	final SentToMeActivity activity;

	SentToMeRefreshListener(SentToMeActivity activity)
	{
	    this.activity = activity;
	}

	@Override
	public void onRefresh()
	{
		activity.refresh();
	}
}
