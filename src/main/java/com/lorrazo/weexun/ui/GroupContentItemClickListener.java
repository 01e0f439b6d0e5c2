/*
 * Handles taps in the group content list. The footer row with id -1 requests the next page, and
 * any other row opens ContentActivity for the tapped Talk. The page request is a map of the
 * activity's lastId and lastTimeStamp plus fixed fields, queued on MainServices as task 55. Either
 * cursor at -1 means nothing more is left to load.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.os.Bundle;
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

final class GroupContentItemClickListener implements AdapterView.OnItemClickListener {
	GroupContentItemClickListener(GroupContentActivity activity) { this.activity = activity; }
	private final GroupContentActivity activity;
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// id -1 is the "load more" footer
		if (id == -1) {              
			// The map is built before any check, so groupId must parse as an int even when nothing
			// is sent; otherwise Integer.parseInt throws NumberFormatException.
			Map map = new HashMap();
			map.put("id", activity.lastId);
			map.put("time", activity.lastTimeStamp);
			map.put("t", 5);
			map.put("r", System.currentTimeMillis());
			map.put("lt", 12);
			map.put("gid", Integer.parseInt(activity.groupId));
			// With either cursor at -1, only a toast is shown and no task is queued.
			if(activity.lastId==-1||activity.lastTimeStamp==-1){
				UserApp.showAppShortToast(activity.getResources().getString(R.string.no_more_message));
			}else if(!NetworkChecker.isNetworkAvailable(activity)){
				UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg4));
				activity.listView.finishRefresh(false);
				return;
			}else{
				MainServices.addTask(new IndexedMap(55, map));
				((TextView)activity.findViewById(R.id.more_item)).setText(R.string.loading);
				activity.progressBar = (ProgressBar)activity.findViewById(R.id.click_to_refresh_progress);
				activity.progressBar.setVisibility(View.VISIBLE);
			}

		} else {
			Talk tempTalk = ((Talk)parent.getItemAtPosition(position));
			// A null item opens nothing.
			if (tempTalk != null) {
				Intent intent = new Intent(activity, ContentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("talk", tempTalk);
				intent.putExtras(bundle);
				intent.putExtra("intentFrom", 1);
				activity.startActivity(intent);
			}
		}
	}
}
