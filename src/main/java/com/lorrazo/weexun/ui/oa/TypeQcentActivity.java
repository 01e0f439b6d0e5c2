/*
 * Shows one of four talk lists in a pull-to-refresh list, choosing the tab from the "more_p"
 * intent extra. Each tab has a cache key in MyApp and a slot in four parallel arrays of first and
 * last ids and time stamps: tab 0 uses slot 0, tab 10 slot 1, tab 1 slot 2 and tab 2 slot 3.
 * onResume fills the list from the cache through one load method, which queues a MainServices task
 * when the cache is absent or posts a refresh when it is stale. Results come back through
 * handleResults, keyed by a type number, and rebuild or update the shared adapter and the slot
 * arrays. requestRefresh asks for the newest items after the current tab's first time stamp, and
 * handleResult and releaseResources hide the progress views and end the list's refresh state.
 */
package com.lorrazo.weexun.ui.oa;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.component.MyDeleteListView;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.TalkAdapter3;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Talk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeQcentActivity extends BaseActivity {
	private Button backButton;
	private Button groupsButton;
	MyDeleteListView listView;
	ProgressBar progressBar;
	Button moreButton;
	private TextView titleView;
	PopupWindow spinnerWindow;
	private LinearLayout spinnerLayout;
	View popupView;
	Display display;
	private ImageView spinnerIcon;
	/**
	 * Holds 20 only until onCreate overwrites it from the intent. The load methods, requestRefresh
	 * and handleResults then read it to pick a cache key and an array slot.
	 */
	int currentTab = 20;
	/**
	 * Only adapters built over cached or returned items get this listener. The empty adapters made
	 * when there is no data are left without one.
	 */
	private void bindAdapterListener(TalkAdapter3 _adapter){
		if(_adapter != null){
			_adapter.setTalkListener(new TypeQcentSelectionListener(this));
		}
	}
	/**
	 * Filled from the first item of each server result. Element order is slot 0 to 3, matching
	 * tabs 0, 10, 1 and 2.
	 */
	private int[] firstIds={-1,-1,-1,-1};
	/**
	 * -1 means no server result has reached this slot yet, so the matching load method posts a
	 * refresh. requestRefresh sends this value as "time".
	 */
	long[] firstTimeStamps = {-1,-1,-1,-1};
	/**
	 * The last item's time stamp and id per slot, updated on every load, refresh and append.
	 * Unlike the first-item arrays, these start at zero.
	 */
	long[] lastTimeStamps = new long[4];
	int[] lastIds = new int[4];
	/**
	 * Set by the handleResults cases 3, 4, 5 and 45. The load methods declare a local list of the
	 * same name, so they never touch this field.
	 */
	private List talkList;
	private TalkAdapter3 adapter;
	/**
	 * Lets loadAllData add the 1500 ms "delay" to its first posted refresh only, once per activity
	 * instance.
	 */
	private boolean firstLoad = true;
	/**
	 * Loads tab 1 from the "my_data" cache into array slot 2. With toTheFirst a new adapter
	 * replaces the current one; otherwise items go into the existing adapter, which onCreate
	 * guarantees is non-null. A non-empty cache also records the last item and hides the progress
	 * layout.
	 */
	private void loadMyData(boolean toTheFirst){
		List talkList = MyApp.getCacheList("my_data");
		if(talkList!=null && talkList.size() >0){
			if(toTheFirst){
				adapter = new TalkAdapter3(talkList, this,true);
				listView.setAdapter(adapter);
			}else{
				adapter.replaceItems(talkList);
			}
			Talk talk = WeiXunHelper.getLastTalk(talkList);
			if(talk != null){
				lastIds[2] = talk.getId();
				lastTimeStamps[2] = talk.getTimeStamp();
			}	
			ContentUtils.refreshAdapterWithDialog(this, adapter, progressDialog);
			bindAdapterListener(adapter);
			progressLayout.setVisibility(View.GONE);
		}else {
			// An empty cache still gets a fresh empty adapter, even when toTheFirst is false.
			adapter = new TalkAdapter3(new ArrayList(), this,false);
			listView.setAdapter(adapter);
		}
		currentTab = 1;
		// A null cache means nothing is stored yet, so task 4 is queued and progress shown. An
		// empty but non-null list falls through to the staleness test and can post a refresh
		// instead.
		if(talkList == null){
			MainServices.addTask(new IndexedMap(4, null));
			progressLayout.setVisibility(View.VISIBLE);
		}else if(firstTimeStamps[2]<0||MyApp.isTimedOut(WeiXunHelper.getCacheTime("my_data").longValue(), 3600000L)){
			Map params = new HashMap();
			params.put("type", 10); 
			MainServices.postTask(params);
		}
	}
	/**
	 * Same flow as loadMyData for tab 2, using the "sc_data" cache, array slot 3, task 5 when the
	 * cache is absent and type 12 when it is stale.
	 */
	private void loadFavoriteData(boolean toTheFirst){
		List talkList = MyApp.getCacheList("sc_data");
		if(talkList!=null && talkList.size() >0){
			if(toTheFirst){
				adapter = new TalkAdapter3(talkList, this,true);
				listView.setAdapter(adapter);
			}else{
				adapter.replaceItems(talkList);
			}
			Talk talk = WeiXunHelper.getLastTalk(talkList);
			if(talk != null){
				lastIds[3] = talk.getId();
				lastTimeStamps[3] = talk.getTimeStamp();
			}	
			ContentUtils.refreshAdapterWithDialog(this, adapter, progressDialog);
			bindAdapterListener(adapter);
			progressLayout.setVisibility(View.GONE);
		}else {
			adapter = new TalkAdapter3(new ArrayList(), this,false);
			listView.setAdapter(adapter);
		}
		currentTab = 2;
		if(talkList == null){
			MainServices.addTask(new IndexedMap(5, null));
			progressLayout.setVisibility(View.VISIBLE);
		}else if(firstTimeStamps[3]<0||MyApp.isTimedOut(WeiXunHelper.getCacheTime("sc_data").longValue(), 3600000L)){
			Map params = new HashMap();
			params.put("type", 12);
			MainServices.postTask(params);
		}
	}
	/**
	 * Same flow for tab 10, using the "plintelligent_data" cache, array slot 1, task 45 when the
	 * cache is absent and type 11 when it is stale.
	 */
	private void loadIntelligentData(boolean toTheFirst){
		List talkList = MyApp.getCacheList("plintelligent_data");
		if(talkList!=null && talkList.size() >0){
			if(toTheFirst){
				adapter = new TalkAdapter3(talkList, this,true);
				listView.setAdapter(adapter);
			}else{
				adapter.replaceItems(talkList);
			}
			Talk talk = WeiXunHelper.getLastTalk(talkList);
			if(talk != null){
				lastIds[1] = talk.getId();
				lastTimeStamps[1] = talk.getTimeStamp();
			}	
			ContentUtils.refreshAdapterWithDialog(this, adapter, progressDialog);
			bindAdapterListener(adapter);
			progressLayout.setVisibility(View.GONE);
		}else {
			adapter = new TalkAdapter3(new ArrayList(), this,false);
			listView.setAdapter(adapter);
		}
		currentTab = 10;
		if(talkList == null){
			MainServices.addTask(new IndexedMap(45, null));
			progressLayout.setVisibility(View.VISIBLE);
		}else if(firstTimeStamps[1]<0||MyApp.isTimedOut(WeiXunHelper.getCacheTime("plintelligent_data").longValue(), 3600000L)){
			Map params = new HashMap();
			params.put("type", 11);
			MainServices.postTask(params);
		}
	}
	/**
	 * Same flow for tab 0, using the "all_data" cache and slot 0. In both branches
	 * ContentUtils.prepareTalkList(-1, ...) runs on the list before the adapter sees it.
	 */
	private void loadAllData(boolean toTheFirst){
		List talkList = MyApp.getCacheList("all_data");
		if(talkList!=null && talkList.size() >0){
			if(toTheFirst){
				ContentUtils.prepareTalkList(-1, talkList);
				adapter = new TalkAdapter3(talkList, this,true);
				listView.setAdapter(adapter);
			}else{
				ContentUtils.prepareTalkList(-1, talkList);
				adapter.replaceItems(talkList);
			}
			Talk talk = WeiXunHelper.getLastTalk(talkList);
			if(talk != null){
				lastIds[0] = talk.getId();
				lastTimeStamps[0] = talk.getTimeStamp();
			}	
			ContentUtils.refreshAdapterWithDialog(this, adapter, progressDialog);
			bindAdapterListener(adapter);
			progressLayout.setVisibility(View.GONE);
		}else {
			adapter = new TalkAdapter3(new ArrayList(), this,false);
			listView.setAdapter(adapter);
		}
		currentTab = 0;
		if(talkList == null){
			MainServices.addTask(new IndexedMap(3, null));
			progressLayout.setVisibility(View.VISIBLE);
		}else if(((Integer)MyApp.getInstance().getCityObject("NOTICE_NUM3"))>0 || firstTimeStamps[0]<0
				||MyApp.isTimedOut(WeiXunHelper.getCacheTime("all_data").longValue(), 3600000L)){
			Map params = new HashMap();
			params.put("type", 9);
			if(firstLoad){
				firstLoad = false;
				params.put("delay", 1500);
			}
			MainServices.postTask(params);
		}
	}
	// Requests the newest items of the current tab, starting from its first known time stamp.
	static void requestRefresh(TypeQcentActivity activity){
		// Example: with currentTab 10, params become lt=10, t=45, time=firstTimeStamps[1] and
		// more_p=10. Any tab outside 0, 1, 2 and 10 sends only more_p.
		Map params = new HashMap();
		if(activity.currentTab == 0){
			params.put("lt", 0);
			params.put("t", 2);
			params.put("time", activity.firstTimeStamps[0]);
		}else if(activity.currentTab == 10){
			params.put("lt", 10);
			params.put("t", 45);
			params.put("time", activity.firstTimeStamps[1]);
		}else if(activity.currentTab == 1){
			params.put("lt", 1);
			params.put("t", 2);
			params.put("time", activity.firstTimeStamps[2]);
		}else if(activity.currentTab == 2){
			params.put("lt", 2);
			params.put("t", 2);
			params.put("time", activity.firstTimeStamps[3]);
		}
		// Without a network, an error toast shows and releaseResources hides the progress views
		// and ends the pull refresh, so the list does not stay spinning.
		if(!NetworkChecker.isNetworkAvailable(activity)){
			UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg4));
			activity.releaseResources();
		}else{
			params.put("more_p", activity.currentTab);
			MainServices.addTask(new IndexedMap(6, params));
		}
	}
	private ProgressDialog progressDialog;
	View searchProgress;
	private View progressLayout;
	@Override
	public void refreshData() {
	}

	/**
	 * Six rows by default; onCreate raises this by screen height.
	 */
	int pageSize = 6;
	@Override
	public void handleResult(Object resultObj) {
		if(progressLayout!=null)
			progressLayout.setVisibility(View.GONE);
		if(progressBar != null)
			progressBar.setVisibility(View.GONE);
		if(progressDialog!=null)
			progressDialog.cancel();
		Map result = (Map) resultObj;
		if(result != null && result.get("taskId") != null){
			int taskId = (Integer)result.get("taskId");
			if(taskId == 65){
				UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg5)); 
			}
			// For tasks 6 and 3, the flag makes the next type-6 result in handleResults skip its
			// success toast, and that result then clears the flag.
			if(taskId == 6 || taskId == 3){
				refreshing = true;
			}
			if(taskId == 74){
				adapter.notifyDataSetChanged();
			}
		}
		listView.finishRefresh(false);
	}
	/**
	 * Set by handleResult for tasks 6 and 3 and cleared by handleResults cases 3 and 6.
	 */
	private boolean refreshing = false;
	@Override
	public void handleResults(Object... results2) {
		progressLayout.setVisibility(View.GONE);
		int result2Type = (Integer)results2[1];
		switch(result2Type){
		// Cases 3, 4, 45 and 5 answer the initial-load tasks queued by the load methods for slots
		// 0, 2, 1 and 3. Each sets the slot's first and last markers from the list ends and
		// rebuilds the adapter; an empty result clears the list and shows a toast.
		case 3:
			talkList = (List)results2[0];
			if(talkList!=null && talkList.size()>0){
				firstIds[0] = ((Talk)talkList.get(0)).getId();
				firstTimeStamps[0] = ((Talk)talkList.get(0)).getTimeStamp();
				Talk talk = WeiXunHelper.getLastTalk(talkList);
				if(talk != null){
					lastIds[0] = talk.getId();
					lastTimeStamps[0] = talk.getTimeStamp();
				}
				ContentUtils.prepareTalkList(-1, talkList);
				adapter = new TalkAdapter3(talkList, this,true);
				listView.setAdapter(adapter);
				ContentUtils.refreshAdapterWithDialog(TypeQcentActivity.this, adapter, progressDialog);
				bindAdapterListener(adapter);
			}else{
				adapter.replaceItems(new ArrayList());
				MyApp.showAppShortToast(TypeQcentActivity.this.getResources().getString(R.string.no_new_message));
			}
			refreshing = false;
			break;
		case 4:
			talkList = (List)results2[0];
			// Unlike the sibling cases, this reads size() without a null check on the list.
			if(talkList.size()>0){
				firstTimeStamps[2] = ((Talk)talkList.get(0)).getTimeStamp();
				firstIds[2] = ((Talk)talkList.get(0)).getId();
				Talk talk = WeiXunHelper.getLastTalk(talkList);
				if(talk != null){
					lastIds[2] = talk.getId();
					lastTimeStamps[2] = talk.getTimeStamp();
				}
				adapter = new TalkAdapter3(talkList, this,true);
				listView.setAdapter(adapter);
				ContentUtils.refreshAdapterWithDialog(TypeQcentActivity.this, adapter, progressDialog);
				bindAdapterListener(adapter);
			}else{
				adapter.replaceItems(new ArrayList());
				MyApp.showAppShortToast(TypeQcentActivity.this.getResources().getString(R.string.no_new_message));
			}
			break;
		case 45:
			talkList = (List)results2[0];
			if(talkList!=null && talkList.size()>0){
				firstTimeStamps[1] = ((Talk)talkList.get(0)).getTimeStamp();
				firstIds[1] = ((Talk)talkList.get(0)).getId();
				Talk talk = WeiXunHelper.getLastTalk(talkList);
				if(talk != null){
					lastIds[1] = talk.getId();
					lastTimeStamps[1] = talk.getTimeStamp();
				}
				adapter = new TalkAdapter3(talkList, this,true);
				listView.setAdapter(adapter);
				ContentUtils.refreshAdapterWithDialog(TypeQcentActivity.this, adapter, progressDialog);
				bindAdapterListener(adapter);
			}else{
				adapter.replaceItems(new ArrayList());
				MyApp.showAppShortToast(TypeQcentActivity.this.getResources().getString(R.string.no_new_message));
			}
			break;
		case 5:
			talkList = (List)results2[0];
			if(talkList!=null && talkList.size()>0){
				firstTimeStamps[3] = ((Talk)talkList.get(0)).getTimeStamp();
				firstIds[3] = ((Talk)talkList.get(0)).getId();
				Talk talk = WeiXunHelper.getLastTalk(talkList);
				if(talk != null){
					lastIds[3] = talk.getId();
					lastTimeStamps[3] = talk.getTimeStamp();
				}
				adapter = new TalkAdapter3(talkList, this,true);
				listView.setAdapter(adapter);
				ContentUtils.refreshAdapterWithDialog(TypeQcentActivity.this, adapter, progressDialog);
				bindAdapterListener(adapter);
			}else{
				adapter.replaceItems(new ArrayList());
				MyApp.showAppShortToast(TypeQcentActivity.this.getResources().getString(R.string.no_new_message));
			}
			break;
		// Answers requestRefresh. A non-empty result replaces the list and moves the current tab's
		// first and last markers. Example: for tab 1, firstTimeStamps[2] takes the first item's
		// time stamp and lastIds[2] the last item's id, or 0 when getLastTalk returns null.
		case 6:
			List newList = (List)results2[0];
			List tmplist = new ArrayList();
			if(newList!=null && newList.size()>0){
				tmplist.addAll(newList);
				long timeStamp = ((Talk)newList.get(0)).getTimeStamp();
				Talk talk = WeiXunHelper.getLastTalk(newList);
				long lastTimeStamp = 0;
				int lastId = 0;
				if(talk != null){
					lastTimeStamp = talk.getTimeStamp();
					lastId = talk.getId();
				}
				if(currentTab == 0){
					firstTimeStamps[0] = timeStamp;
					lastTimeStamps[0] = lastTimeStamp;
					lastIds[0] = lastId;
					ContentUtils.prepareTalkList(-1, tmplist);
				}else if(currentTab == 1){
					firstTimeStamps[2] = timeStamp;
					lastTimeStamps[2] = lastTimeStamp;
					lastIds[2] = lastId;
				}else if(currentTab == 2){
					firstTimeStamps[3] = timeStamp;
					lastTimeStamps[3] = lastTimeStamp;
					lastIds[3] = lastId;
				}else if(currentTab == 10){
					firstTimeStamps[1] = timeStamp;
					lastTimeStamps[1] = lastTimeStamp;
					lastIds[1] = lastId;
				}
				if(!refreshing)
					UserApp.showAppShortToast(this.getResources().getString(R.string.refresh_success));
				
				refreshing = false;
				adapter.replaceItems(tmplist);
				ContentUtils.refreshAdapterWithDialog(TypeQcentActivity.this, adapter, progressDialog);
				bindAdapterListener(adapter);
			}else{
				adapter.replaceItems(new ArrayList());
				MyApp.showAppShortToast(this.getResources().getString(R.string.no_new_message));
			}
			// Ends the pull refresh as successful in both branches. Listeners are notified only
			// when new items arrived.
			listView.finishRefresh(true);
			if ((tmplist != null) && tmplist.size()>0){
				ContentUtils.notifyTalksUpdated(TypeQcentActivity.this);
			}
			break;
		// Appends an older page to the current adapter and resets the "more" footer text. Only the
		// tab's last markers move, to -1 when getLastTalk finds nothing; the first markers stay as
		// they were.
		case 7:
			if(progressBar != null)
				progressBar.setVisibility(View.GONE);
			TextView more_item = (TextView)findViewById(R.id.more_item);
			if(more_item != null)
				more_item.setText(R.string.more);			
			List newList3 = (List)results2[0];
			if(newList3 != null && newList3.size()>0){
				Talk talk = WeiXunHelper.getLastTalk(newList3);
				long lastTimeStamp = -1;
				int lastId = -1;
				if(talk != null){
					lastTimeStamp = talk.getTimeStamp();
					lastId = talk.getId();
				}
				if(currentTab == 0){
					lastTimeStamps[0] = lastTimeStamp;
					lastIds[0] = lastId;
					adapter.appendItems(newList3);
				}else if(currentTab == 10){
					lastTimeStamps[1] = lastTimeStamp;
					lastIds[1] = lastId;
					adapter.appendItems(newList3);
				}else if(currentTab == 1){
					lastTimeStamps[2] = lastTimeStamp;
					lastIds[2] = lastId;
					adapter.appendItems(newList3);
				}else if(currentTab == 2){
					lastTimeStamps[3] = lastTimeStamp;
					lastIds[3] = lastId;
					adapter.appendItems(newList3);
				}
			}else{	
				MyApp.showAppShortToast(this.getResources().getString(R.string.no_more_message));
			}
			break;
		// Re-runs the current tab's load method with the payload's "toTheFirst" flag. A missing
		// flag or payload does nothing.
		case 22:
			Map map2 = (Map) results2[0];
			if(map2 != null && map2.get("toTheFirst") != null){
				boolean toTheFirst = (Boolean) map2.get("toTheFirst");
	
				if(currentTab == 0){
					loadAllData(toTheFirst);
				}else if(currentTab == 1){
					loadMyData(toTheFirst);
				}else if(currentTab == 10){
					loadIntelligentData(toTheFirst);
				}else if(currentTab == 2){
					loadFavoriteData(toTheFirst);
				}
			}
			break;
		// On result 0 a toast is chosen by "op", then task 22 is queued. Its answer comes back
		// here as case 22 and reloads the current tab from the cache.
		case 17:
			Map result2 = (Map)results2[0];
			if(progressDialog != null){
				progressDialog.dismiss();
				progressDialog.cancel();
			}
			if((Integer)result2.get("result") == 0){
				if((Integer)result2.get("op") == 1)
					UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.N_Str0013)+result2.get("msg"));
				else
					UserApp.showAppShortToast("取消"+MyApp.getApp().getApplicationContext().getString(R.string.N_Str0013)+result2.get("msg"));
				MainServices.addTask(new IndexedMap(22,null));
			}
			break;
		// A resultCode of 0 queues the same task-22 reload as case 17. Any other code shows the
		// server's "msg". "resultCode" and "msg" must both be present, or the unboxing and
		// toString throw.
		case 18:
			Map result3 = (Map)results2[0];
			int resultCode = (Integer)result3.get("resultCode");
			String msg = result3.get("msg").toString();
			if(progressDialog != null){
				progressDialog.dismiss();
				progressDialog.cancel();
			}
			if(resultCode == 0){
				UserApp.showAppShortToast("成功赞一个");
				MainServices.addTask(new IndexedMap(22,null));
			}else{
				UserApp.showAppShortToast(msg);
			}
			break;
		// For the listed type codes, starts a pull refresh when the network is up. Otherwise it
		// shows an error and ends the refresh. Other types are ignored.
		case 42:
			Map map = (Map) results2[0];
			int type = (Integer) map.get("type");
			switch(type){
			case 9:
			case 10:
			case 11:
			case 12:
			case 17:
			case 18:
			case 20:
			case 21:
			case 22:
			case 23:
			case 30:
				if(!NetworkChecker.isNetworkAvailable(this)){
					UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg4)); 
					listView.finishRefresh(false);
				}else{
					listView.startRefresh();
				}
				break;
			}
			break;
		// Re-reads the cache for tabs 0, 1 and 10 and replaces the items only when the cached list
		// is non-empty, so an empty cache keeps what is shown.
		case 74:
			if(currentTab == 0){
				List list = MyApp.getCacheList("all_data");
				if(list!=null && list.size()>0){
					adapter.replaceItems(list);
				}
			}else if(currentTab == 1){
				List list = MyApp.getCacheList("my_data");
				if(list!=null && list.size()>0){
					adapter.replaceItems(list);
				}
			}else if(currentTab == 10){
				List list = MyApp.getCacheList("plintelligent_data");
				if(list!=null && list.size()>0){
					adapter.replaceItems(list);
				}
			}
			break;
		}
	}

	@Override
	public void releaseResources() {
		if(progressLayout!=null){
			progressLayout.setVisibility(View.GONE);
		}
		if(progressBar!=null){
			progressBar.setVisibility(View.GONE);
		}
		listView.finishRefresh(false);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_home_list);
		searchProgress = findViewById(R.id.search_progress);
		findViewById(R.id.addressbook_ry).setVisibility(View.GONE);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("操作中请稍后....");
		// The "more_p" extra picks the tab, defaulting to 2. Only 0, 1, 2 and 10 have load
		// methods; the other values checked below set only a title.
		currentTab = this.getIntent().getIntExtra("more_p", 2);
		display = getWindowManager().getDefaultDisplay();
		// Page size grows with the screen height
		if(display.getHeight()>=1280){
			pageSize = 15;
		}else if(display.getHeight()>=1080){
			pageSize = 13;
		}else if(display.getHeight()>=720){
			pageSize = 11;
		}else if(display.getHeight()>=480){
			pageSize = 9;
		}
		titleView = (TextView) findViewById(R.id.spinner_title);
		popupView = (getLayoutInflater().inflate(R.layout.myspinner_popupwindow, null, true));
		spinnerIcon = (ImageView) findViewById(R.id.spinner_iv);
		if(currentTab == 14){
				titleView.setText(getResources().getString(R.string.N_Str0018));
		}else if(currentTab == 15){
			titleView.setText(getResources().getString(R.string.N_Str0019));
		}else if(currentTab == 16){
			titleView.setText(getResources().getString(R.string.N_Str0021));
		}else if(currentTab == 0){
			titleView.setText(getString(R.string.N_Str0007));
		}else if(currentTab == 10){
			titleView.setText(getResources().getString(R.string.N_Str0008));
		}else if(currentTab == 1){
			titleView.setText(getResources().getString(R.string.N_Str0003));
		}else if(currentTab == 2){
			titleView.setText("我的"+getResources().getString(R.string.N_Str0013));
			// The title set above is replaced only when the enable_qcent2 resource equals "true".
			if(getString(R.string.enable_qcent2).equals("true"))
				titleView.setText(getResources().getString(R.string.N_Str0013));
		}else if(currentTab == 17){
			titleView.setText(getResources().getString(R.string.N_Str0024));
		}else if(currentTab == 18){
			titleView.setText(getResources().getString(R.string.N_Str0025));
		}else if(currentTab == 19){
			titleView.setText(getResources().getString(R.string.N_Str0026));
		}else if(currentTab == 22){
			titleView.setText(getResources().getString(R.string.N_Str0060));
		}	
		listView = (MyDeleteListView) findViewById(R.id.list_weixun);
		progressLayout = findViewById(R.id.layout_progress);
		spinnerLayout = (LinearLayout)findViewById(R.id.spinner_ly);
		groupsButton = (Button)findViewById(R.id.btn_groups);
		backButton = (Button)findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		moreButton = (Button)findViewById(R.id.btn_more);
		groupsButton.setVisibility(View.GONE);
		moreButton.setVisibility(View.GONE);
		// Sets an adapter up front so later replaceItems and appendItems calls, and the load
		// methods called with false, always have one to work on.
		adapter = new TalkAdapter3(new ArrayList(), this,true);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new TypeQcentRefreshListener(this));
		listView.setOnItemClickListener(new TypeQcentItemClickListener(this));
		backButton.setOnClickListener(new TypeQcentBackClickListener(this));
		spinnerIcon.setVisibility(View.GONE);
		spinnerLayout.setEnabled(false);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back closes the spinner popup when it is showing and otherwise finishes the
            // activity. Both paths consume the key; other keys go to the superclass.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
            	if(spinnerWindow!=null && spinnerWindow.isShowing()){
                    spinnerWindow.dismiss();
            	}else{
            		this.finish();
                    return true;
            	}
            }else{
                    return super.onKeyDown(keyCode, event);
            }
            return true;
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) { 
    	// Stores the current tab under "home_tab" in MyApp's user options before the default menu
    	// handling.
    	MyApp.getUserOptions().put("home_tab", currentTab);   
    	MyApp.getServerBaseUrl();
        return super.onOptionsItemSelected(item);
    	
	}
    
    @Override
    public void onPause() {
    	super.onPause();
    }
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {		
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After notifyRefresh, the current tab reloads from the cache into the existing adapter.
		// Tab 0 also resets its title here.
		listView.notifyRefresh();
		if(currentTab == 0){
			titleView.setText(getString(R.string.N_Str0007));
			loadAllData(false);
		}else if(currentTab == 1){
			loadMyData(false);
		}else if(currentTab == 2){
			loadFavoriteData(false);
		}else if(currentTab == 10){
			loadIntelligentData(false);
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
