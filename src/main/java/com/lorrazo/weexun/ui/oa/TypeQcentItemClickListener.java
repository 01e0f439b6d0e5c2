/*
 * Handles taps in the TypeQcent list. An ordinary row opens its Talk in ContentActivity for tabs
 * 0, 10, 1 and 2; taps on other tabs are ignored. The footer row, id -1, builds paging parameters
 * from the current tab and queues them with MainServices, or, when offline, shows a toast and ends
 * the refresh.
 */
package com.lorrazo.weexun.ui.oa;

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
import com.lorrazo.weexun.ui.ContentActivity;

import java.util.HashMap;
import java.util.Map;

final class TypeQcentItemClickListener implements
		AdapterView.OnItemClickListener {
	final TypeQcentActivity activity;

	TypeQcentItemClickListener(TypeQcentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// an id of -1 marks the "load more" footer row
		if (id != -1L) {
			try {
				// A row item that is not a Talk makes the cast throw; the exception is caught and
				// logged, so the app does not crash.
				if (this.activity.currentTab == 0
						|| this.activity.currentTab == 10
						|| this.activity.currentTab == 1
						|| this.activity.currentTab == 2) {
					Talk talk = (Talk) parent.getItemAtPosition(position);
					if (talk != null) {
						Intent intent = new Intent(this.activity,
								ContentActivity.class);
						intent.putExtra("talk", talk);
						// intentFrom is 1 only for tab 10, and 0 for tabs 0, 1 and 2.
						if (this.activity.currentTab == 10) {
							intent.putExtra("intentFrom", 1);
						} else {
							intent.putExtra("intentFrom", 0);
						}

						this.activity.startActivity(intent);
					}
				}
			} catch (ClassCastException e) {
				MyApp.logInfo(
						(new StringBuilder("ClassCastException")).append(
								e.getMessage()).toString());
			}
		} else {
			// Each tab uses its own slot in lastIds and lastTimeStamps: tab 0 uses index 0, tab 10
			// index 1, tab 1 index 2 and tab 2 index 3. For tab 10 the map holds p=10,
			// id=lastIds[1], time=lastTimeStamps[1], t=5, lt=12, clearFilter=1, and r set to the
			// current time in milliseconds. Any other tab leaves the map empty, and the map is
			// still queued when the network is up.
			Map params = new HashMap();
			if (this.activity.currentTab == 0) {
				params.put("p", 0);
				params.put("id", this.activity.lastIds[0]);
				params.put("time", this.activity.lastTimeStamps[0]);
				params.put("t", 5);
				params.put("r", System.currentTimeMillis());
				params.put("lt", 0);
				params.put("clearFilter", 1);
			} else if (this.activity.currentTab == 10) {
				params.put("p", 10);
				params.put("id", this.activity.lastIds[1]);
				params.put("time", this.activity.lastTimeStamps[1]);
				params.put("t", 5);
				params.put("r", System.currentTimeMillis());
				params.put("lt", 12);
				params.put("clearFilter", 1);
			} else if (this.activity.currentTab == 1) {
				params.put("p", 1);
				params.put("id", this.activity.lastIds[2]);
				params.put("time", this.activity.lastTimeStamps[2]);
				params.put("lt", 1);
				params.put("t", 5);
				params.put("r", System.currentTimeMillis());
				params.put("clearFilter", 1);
			} else if (this.activity.currentTab == 2) {
				params.put("p", 2);
				params.put("id", this.activity.lastIds[3]);
				params.put("time", this.activity.lastTimeStamps[3]);
				params.put("t", 5);
				params.put("lt", 2);
				params.put("r", System.currentTimeMillis());
				params.put("clearFilter", 1);
			}

			// When offline, nothing is queued and finishRefresh(false) ends the list's refresh
			// state.
			if (!NetworkChecker.isNetworkAvailable(this.activity)) {
				UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
						.getString(R.string.error_msg4));
				this.activity.listView.finishRefresh(false);
			} else {
				// The request is queued with type 7. The footer then shows loading text and the
				// progress bar found in the tapped view, which is kept on the activity as
				// progressBar.
				MainServices.addTask(new IndexedMap(7, params));
				TextView moreItem = (TextView) this.activity
						.findViewById(R.id.more_item);
				if (moreItem != null) {
					moreItem.setText(R.string.loading);
				}

				this.activity.progressBar = (ProgressBar) view
						.findViewById(R.id.click_to_refresh_progress);
				if (this.activity.progressBar != null) {
					this.activity.progressBar.setVisibility(View.VISIBLE);
				}
			}
		}

	}
}
