/*
 * Item click handler for AllMsgActivity's message list. A click on the footer row queues a request
 * for the next page, keyed by slot 0 of the activity's stored ids and timestamps, and puts the
 * footer into a loading state; any other row opens ContentActivity for its Talk.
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

final class MsgItemClickListener implements AdapterView.OnItemClickListener {
	final AllMsgActivity activity;

	MsgItemClickListener(final AllMsgActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		// An id of -1 marks the "load more" footer item
		if (id == -1) {
			// p, t, lt and clearFilter are fixed; r is the current time in milliseconds, so each
			// request carries a different value.
			Map params = new HashMap();
			params.put("p", 0);
			params.put("id", this.activity.lastIds[0]);
			params.put("time", this.activity.lastTimeStamps[0]);
			params.put("t", 5);
			params.put("r", System.currentTimeMillis());
			params.put("lt", 0);
			params.put("clearFilter", 1);
			if (!NetworkChecker.isConnected(this.activity)) {
				UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
						.getString(R.string.error_msg4));
				// When offline, no task is queued and the list's refresh is ended with false.
				this.activity.listView.finishRefresh(false);
			} else {
				MainServices.addTask(new IndexedMap(7, params));
				// The loading text is found on the activity and the spinner on the clicked row;
				// each is updated only if found.
				TextView moreItem = (TextView) this.activity.findViewById(R.id.more_item);
				if (moreItem != null) {
					moreItem.setText(R.string.loading);
				}

				this.activity.progressBar = ((ProgressBar) view
						.findViewById(R.id.click_to_refresh_progress));
				if (this.activity.progressBar != null) {
					this.activity.progressBar.setVisibility(View.VISIBLE);
				}
			}
		} else {
			try {
				// An item that is not a Talk throws ClassCastException, which is logged instead of
				// opening anything; a null item is skipped.
				Talk talk = (Talk) parent.getItemAtPosition(position);
				if (talk != null) {
					Intent intent = new Intent(this.activity,
							ContentActivity.class);
					intent.putExtra("talk", talk);
					intent.putExtra("intentFrom", 0);
					this.activity.startActivity(intent);
				}
			} catch (ClassCastException e) {
				MyApp.logInfo("ClassCastException" + e.getMessage());
			}
		}
	}
}
