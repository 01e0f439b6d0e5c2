/*
 * Handles taps on the sent-to-me list. A tap on the load-more row (item id -1) queues a request
 * for the next page after the last loaded message, and a tap on any other row opens that message
 * in ContentActivity.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Talk;

import java.util.HashMap;
import java.util.Map;

final class SentToMeItemClickListener implements AdapterView.OnItemClickListener
{
	final SentToMeActivity activity;

	SentToMeItemClickListener(SentToMeActivity activity)
	{
	    this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		if (id == -1)
		{
			// Pages hold 20 messages, and two rows are subtracted from the count; a remainder
			// means the last page was short. For example, 22 rows leave 20 with remainder 0, so
			// more messages are loaded, while 25 rows leave 23 with remainder 3, so the no-more
			// toast shows.
			if (((activity.listView.getCount() - 2) % 20) > 0)
			{
				UserApp.showAppShortToast(activity.getResources().getString(R.string.no_more_message));
			}
			else
			{
				Map map = new HashMap();
				// When offline, the progress layout is hidden and the list's refresh is ended with
				// false, and no request is sent.
				if (!NetworkChecker.isNetworkAvailable(activity))
				{
					UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(
							R.string.error_msg4));
					activity.progressLayout.setVisibility(View.GONE);
					activity.listView.finishRefresh(false);
				}
				else
				{
					map.put("lt", 4);
					// lastId and lastTimeStamp mark where the next page starts, and r carries the
					// current time in milliseconds.
					map.put("id", activity.lastId);
					map.put("time", activity.lastTimeStamp);
					map.put("t", 5);
					map.put("clearFilter", 1);
					map.put("r", System.currentTimeMillis());
					MainServices.addTask(new IndexedMap(85, map));
					TextView moreItemView = (TextView) view.findViewById(R.id.more_item);
					if (moreItemView != null)
					{
						moreItemView.setText(R.string.loading);
					}
					// The row's own progress bar is stored on the activity and replaces whatever
					// the activity held; it may be null if the row has none.
					activity.progressBar = (ProgressBar) view.findViewById(R.id.click_to_refresh_progress);
					if (activity.progressBar != null)
					{
						activity.progressBar.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		else
		{
			// A list with fewer than three rows is treated as having no message to open.
			if (parent.getCount() < 3)
			{
				UserApp.showAppShortToast(activity.getResources().getString(R.string.no_more_message));
			}
			else
			{
				Talk sentTalk = (Talk) parent.getItemAtPosition(position);
				if (sentTalk != null)
				{
					Intent intent = new Intent(activity, ContentActivity.class);
					intent.putExtra("talk", sentTalk);
					intent.putExtra("intentFrom", 0);
					activity.startActivity(intent);
				}
			}
		}
	}
}
