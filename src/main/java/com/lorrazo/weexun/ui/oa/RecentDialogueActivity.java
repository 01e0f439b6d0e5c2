/*
 * Shows the recent-conversation list in a pull-to-refresh list, inside a FansActivity parent that
 * carries a new-message indicator. requestRecentDialogues queues task 123 on MainServices, and
 * results come back through handleResults with the payload in args[0] and a task type in args[1].
 * Type 42 re-requests the list only when this app's package owns the top task. Any other type
 * replaces the list and adapter and ends the refresh. It then sets the parent's indicator from the
 * entries' new-message counts and clears needRefresh, so later resumes re-request without the
 * refresh animation.
 */
package com.lorrazo.weexun.ui.oa;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.list.RecentDialogueAdapter;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Operators;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最近对话列表界面
 */
public class RecentDialogueActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private PullToRefreshListView listView;
	private RecentDialogueAdapter adapter;
	private List fansList;
	private FansActivity fansActivity;
	private boolean needRefresh = true;
	
	@Override
	public final void handleResults(Object... args){
		if(args[0] == null)
			return;
		// With a single argument the type is -1, so a bare list result falls into default; any
		// args[1] is parsed from its string form.
		int taskType = args.length > 1 ? Integer.valueOf(args[1].toString()) : -1;
		switch(taskType){
		case 42:
			// only reload when this app is in the foreground
			boolean isTopActivity = false;
			// Only the top activity of the first running task is compared with this app's package
			// name.
			List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE))
					.getRunningTasks(1);
			String topPackage = tasks.get(0).topActivity.getPackageName();
			if(!TextUtils.isEmpty(topPackage) && topPackage.equals(this.getPackageName()))
				isTopActivity = true;
			if(isTopActivity)
				requestRecentDialogues();
			break;
		default:
			// Each result builds a fresh adapter on the new list instead of updating the existing
			// one.
			fansList = (List) args[0];
			adapter = new RecentDialogueAdapter(this, fansList);
			listView.setAdapter(adapter);
			listView.finishRefresh(true);
			
			// hasMessage turns true at the first Operators entry with a positive new-message
			// count; an empty or null list leaves it false, giving setCountVisibility(1).
			boolean hasMessage = false;
			if(fansList != null && fansList.size() != 0){
				for(Object op : fansList){
					Operators opt = (Operators) op;
					if(opt.getNewWechatCount() > 0){
						hasMessage = true;
						break;
					}
				}
			}
			if(hasMessage){
				fansActivity.setCountVisibility(0);
			}else{
				fansActivity.setCountVisibility(1);
			}
			needRefresh = false;
			break;
		}
	}
	
	@Override
	public final void handleResult(Object result) {}

	@Override
	public final void releaseResources() {}

	@Override
	public final void refreshData() {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_recent_dialogue);
		// The cast requires this activity to run embedded in a FansActivity.
		fansActivity = (FansActivity) this.getParent();
		// Starts with an empty adapter so the list is usable before the first result.
		adapter = new RecentDialogueAdapter(this, new ArrayList());
		listView = (PullToRefreshListView) findViewById(R.id.lv_recent_dialogue);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new RecentDialogueRefreshListener(this));		
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int clickedPosition, long id) {
    	// Clicks are ignored until a non-empty list has arrived.
    	if(fansList == null || fansList.size() == 0){
    		return;
    	}
    	if(!WeiXunHelper.hasPermission("003004001002")){
    		MyApp.showAppShortToast(getString(R.string.N_Str0054));
    		return;
    	}
    	
		// Header rows count in the click position, so they are subtracted; with one header,
		// clicked position 3 maps to fansList index 2.
		int position = clickedPosition - listView.getHeaderViewsCount();
		
		Intent chatIntent = new Intent(this, TalkWithFansActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("fansInfo", (Serializable)fansList.get(position));
		bundle.putInt("pageType", 1);
		chatIntent.putExtras(bundle);
		startActivity(chatIntent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		// Back finishes this activity and the key counts as handled; Menu is consumed with no
		// action.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		case KeyEvent.KEYCODE_MENU:
			break;
			
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// needRefresh is true until the first list arrives, so only the first resume starts the
		// list's refresh indicator.
		if(needRefresh){
			listView.startRefresh();
		} else {
			requestRecentDialogues();
		}
	}
	
	/**
	 * Static, so it can be called without an instance; the result arrives later in handleResults.
	 */
	static void requestRecentDialogues(){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("t", 6);
		MainServices.addTask(new IndexedMap(123, paramsMap));
	}
	
}
