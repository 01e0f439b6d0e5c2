/*
 * Handles taps on the notice list. The row with id -1 loads older notices through a query keyed on
 * the activity's last talk id and timestamp. It stops with a toast when either value is -1 or the
 * network is down. Otherwise it queues an IndexedMap with index 7 on MainServices and shows the
 * loading label and progress bar. Other rows open ContentActivity unless the Talk is a title row.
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

final class SystemNoticeItemClickListener implements AdapterView.OnItemClickListener{
	 
    final SystemNoticeActivity activity;
    SystemNoticeItemClickListener(SystemNoticeActivity a){activity=a;}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if(id ==-1){
			Map pm = new HashMap();
			pm.put("p", 11);
			pm.put("operators", activity.pid);
			pm.put("clearFilter", 1);
			pm.put("id", activity.lastTalkId);
		    pm.put("time", activity.lastTimeStamp);		    
		    pm.put("t", 5);
		    pm.put("r", System.currentTimeMillis());
		    // The map is built before this check, so when there is no paging anchor it is dropped
		    // and no task is queued.
		    if(activity.lastTalkId==-1||activity.lastTimeStamp==-1){
		    	UserApp.showAppShortToast(activity.getResources().getString(R.string.no_more_message));
				return;
		    }
			// 检查是否连接网络
			if (!NetworkChecker.isNetworkAvailable(activity)) {
				UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg4));
				// Offline, the list's refresh ends as failed before any task is queued.
				activity.noticeListView.finishRefresh(false);
				return;
			} else {
				IndexedMap im = new IndexedMap(7, pm);
				MainServices.addTask(im);
				((TextView)activity.findViewById(R.id.more_item)).setText(R.string.loading);
				activity.loadingBar = (ProgressBar)activity.findViewById(R.id.click_to_refresh_progress);
				activity.loadingBar.setVisibility(View.VISIBLE);
			}
		}else{
			Talk talk = (Talk) parent.getItemAtPosition(position);
			if (talk != null) {
				if(!talk.isTitle()){
					Intent intent = new Intent(activity, ContentActivity.class);
					intent.putExtra("talk", talk);
					intent.putExtra("intentFrom", 0);
					activity.startActivity(intent);
				}
			}
		}		
	}
	
}
