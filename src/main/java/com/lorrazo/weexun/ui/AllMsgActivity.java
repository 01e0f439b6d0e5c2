/*
 * Shows a pull-to-refresh list of talks and keeps it current through tasks queued on MainServices.
 * Each onResume runs refreshData2, which shows the cached "all_data" list at once. It then queues
 * task 3 when there is no cache, or posts a type 9 task when a refresh is due. Replies come back
 * through handleResults keyed by results[1]: 3 rebuilds the adapter, 6 replaces the items after a
 * refresh and 7 appends older ones. 17 and 18 report an action and restart the refresh on code 0,
 * 42 with type 9 starts a refresh, and 74 re-runs refreshData2. Slot 0 of firstTimeStamps,
 * lastTimeStamps and lastIds holds the bounds of the loaded list, and pending drafts are put in
 * front when enable_background_post is "true".
 */
package com.lorrazo.weexun.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.TalkAdapter3;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.TalkDraftManager;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Talk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({ "rawtypes", "deprecation" })
public class AllMsgActivity extends BaseActivity {
	private Button backButton;
	private TalkAdapter3 adapter;
	PullToRefreshListView listView;
	private List talks;
	Display display;
	private View progressLayout;
	private ProgressDialog progressDialog;
	// Only slot 0 of these four-slot arrays is read or written in this class. -1 marks that
	// nothing has loaded yet, so a refresh before any load sends time -1.
	private int[] ids = new int[] { -1, -1, -1, -1 };
	long[]firstTimeStamps = new long[] { -1, -1, -1, -1 };
	long[] lastTimeStamps = new long[4];
	int[]lastIds=new int[4];
	ProgressBar progressBar;
	// Set by handleResult when task 6 or 3 reports back there, and cleared by cases 3 and 6. While
	// it is set, the next successful case 6 skips the success toast.
	private boolean refreshing = false;
	// Overwritten in onCreate from the display height; for example, 1000 px gives 11, and heights
	// under 480 keep 6.
	int pageSize = 6;
	// Sent as more_p. refreshData2 resets it to 0, and only at 0 does case 6 update the list
	// bounds and prepend drafts.
	int page = 0;
	// Read from the refresh extra and used up once in refreshData2, where it forces a refresh with
	// a delay of 1000.
	boolean needRefresh = false;
	private void setAdapterListener(final TalkAdapter3 adapter) {
		if (adapter != null) {
			adapter.setTalkListener(new AllMsgTabListener(this));
		}
	}

	static void startWriteNew(AllMsgActivity activity) {
		activity.startActivity(new Intent(activity, WriteNewActivity.class));
	}

	// Requests the messages newer than the first loaded one
	@SuppressWarnings("unchecked")
	static void refreshMessages(AllMsgActivity activity) {
		// time is the first loaded item's stamp, and the reply is handled as case 6.
		Map params = new HashMap();
		params.put("lt", 0);
		params.put("t", 2);
		params.put("time", activity.firstTimeStamps[0]);
		// Without a network it shows a toast and calls releaseResources, which ends the pull
		// refresh, instead of queuing the task.
		if (!NetworkChecker.isNetworkAvailable(activity)) {
			UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg4));
			activity.releaseResources();
		} else {
			params.put("more_p", activity.page);
			MainServices.addTask(new IndexedMap(6, params));
		}
	}
	View searchProgress;
	// Shows the cached list at once, then decides whether to fetch. It runs on each resume and for
	// result 74.
	@SuppressWarnings("unchecked")
	private void refreshData2() {
		List oldList = MyApp.getCacheList("all_data");
		if (oldList != null && oldList.size() > 0) {
			if(getString(R.string.enable_background_post).equals("true")){
				// Drafts go into a copy, so the cached list object itself does not gain drafts on
				// every resume.
				List temp2=new ArrayList();
				temp2.addAll(oldList);
				List temp=TalkDraftManager.getPendingTalks();
				if(temp!=null && temp.size()>0){
					temp2.addAll(0, temp);
				}
				ContentUtils.showHistoryToastIfNeeded(-1, temp2);
				adapter.replaceItems(temp2);
			}else{
				ContentUtils.showHistoryToastIfNeeded(-1, oldList);
				adapter.replaceItems(oldList);
			}
			// The bounds come from the cached list without drafts, so a pending draft never sets
			// lastIds.
			Talk lastTalk = WeiXunHelper.getLastTalk(oldList);
			if (lastTalk != null) {
				lastIds[0] = lastTalk.getId();
				lastTimeStamps[0] = lastTalk.getTimeStamp();
			}
			ContentUtils.refreshAdapterWithDialog(this, adapter, progressDialog);
			setAdapterListener(adapter);
			progressLayout.setVisibility(View.GONE);
		} else {
			// A null cache and an empty cache both start from an empty adapter.
			TalkAdapter3 emptyAdapter = new TalkAdapter3(new ArrayList(), this, true);
			listView.setAdapter(emptyAdapter);
			adapter = emptyAdapter;
		}
		page = 0;
		// Only a null cache queues task 3 with the spinner shown; an empty but non-null cache
		// falls through to the refresh check below.
		if (oldList == null) {
			MainServices.addTask(new IndexedMap(3,null));
			progressLayout.setVisibility(View.VISIBLE);
		} else if (needRefresh || ContentUtils.getTotalNoticeCount() > 0
				|| MyApp.isTimedOut(WeiXunHelper.getCacheTime("all_data"), 60 * 60 * 1000L)) {
			Map params = new HashMap();
			params.put("type", 9);
			if (needRefresh) {
				needRefresh = false;
				params.put("delay", 1000);
			}
			MainServices.postTask(params);
		}
	}

	@Override
	public final void refreshData() {}

	@Override
	public final void handleResult(Object result) {
		if (progressLayout != null)
			progressLayout.setVisibility(View.GONE);
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		Map re=(Map)result;
		if(re!=null && re.get("taskId")!=null){
			int taskId=(Integer)re.get("taskId");
			if(taskId==65){
				UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg5));
			}
			if (taskId == 6 || taskId == 3)
				refreshing = true;
		}
		listView.finishRefresh(false);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleResults(Object... results) {
		progressLayout.setVisibility(View.GONE);
		switch ((Integer) results[1]) {
		case 74:
			refreshData2();
			break;
		case 3:
			talks = (List) results[0];
			if (talks != null && talks.size() > 0) {
				// The bounds are read before drafts are prepended, so they always describe fetched
				// items.
				ids[0] = ((Talk) talks.get(0)).getId();
				firstTimeStamps[0] = ((Talk) talks.get(0)).getTimeStamp();
				Talk lastTalk = WeiXunHelper.getLastTalk(talks);
				if (lastTalk != null) {
					lastIds[0] = lastTalk.getId();
					lastTimeStamps[0] = lastTalk.getTimeStamp();
				}
				// Sent drafts are cleared first, so only those still pending are prepended.
				TalkDraftManager.removeSentDrafts();
				if(getString(R.string.enable_background_post).equals("true")){
					List temp=TalkDraftManager.getPendingTalks();
					if(temp!=null && temp.size()>0){
						talks.addAll(0, temp);
					}
				}

				adapter = new TalkAdapter3(talks, this, true);
				listView.setAdapter(adapter);
				ContentUtils.refreshAdapterWithDialog(this, adapter, progressDialog);
				setAdapterListener(adapter);
			} else {
				// An empty reply clears the list rather than keeping the old items.
				adapter.replaceItems(new ArrayList());
				MyApp.showAppShortToast(getResources().getString(R.string.no_new_message));
			}
			refreshing = false;
			break;
		case 6:
			List list = (List) results[0];
			List finalList = new ArrayList();
			if (list != null && list.size() > 0) {
				finalList.addAll(list);
				long firstStamp = ((Talk) list.get(0)).getTimeStamp();
				long lastStamp = 0;
				int lastId = 0;
				Talk lastTalk = WeiXunHelper.getLastTalk(list);
				if (lastTalk != null) {
					lastStamp = lastTalk.getTimeStamp();
					lastId = lastTalk.getId();
				}
				// Later pages only replace the items; the bounds and drafts are handled for page 0
				// alone.
				if (page == 0) {
					firstTimeStamps[0] = firstStamp;
					lastTimeStamps[0] = lastStamp;
					lastIds[0] = lastId;
					TalkDraftManager.removeSentDrafts();
					if(getString(R.string.enable_background_post).equals("true")){
						List temp=TalkDraftManager.getPendingTalks();
						if(temp!=null && temp.size()>0){
							finalList.addAll(0, temp);
						}
					}
				}
				if (!refreshing) {
					UserApp.showAppShortToast(getResources().getString(R.string.refresh_success));
				}
				refreshing = false;
				ContentUtils.showHistoryToastIfNeeded(-1, finalList);
				adapter.replaceItems(finalList);
				ContentUtils.refreshAdapterWithDialog(this, adapter, progressDialog);
				setAdapterListener(adapter);
			} else {
				adapter.replaceItems(new ArrayList());
				MyApp.showAppShortToast(getResources().getString(R.string.no_new_message));
			}
			// Passes true here, whereas the error paths pass false.
			listView.finishRefresh(true);
			ContentUtils.showDraftNoticeIfNeeded(this);
			ContentUtils.clearAllNotices();
			break;
		case 7:
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			// The footer label goes back to "more" whether or not items came back.
			TextView mainitem=(TextView) findViewById(R.id.more_item);
			if(mainitem!=null){
				mainitem.setText(R.string.more);
			}
			List list2 = (List) results[0];
			if (list2 != null && list2.size() > 0) {
				// Without a last talk, -1 is stored as both bounds.
				long lastStamp = -1;
				int lastId = -1;
				Talk lastTalk = WeiXunHelper.getLastTalk(list2);
				if (lastTalk != null) {
					lastStamp = lastTalk.getTimeStamp();
					lastId = lastTalk.getId();
				}
				lastTimeStamps[0] = lastStamp;
				lastIds[0] = lastId;
				adapter.appendItems(list2);
			} else {
				MyApp.showAppShortToast(getResources().getString(R.string.no_more_message));
			}
			break;
		case 17:
			if(progressDialog!=null){
				progressDialog.dismiss();
				progressDialog.cancel();
			}
			Map re=(Map)results[0];
			// A non-zero result only closes the dialog. Zero restarts the refresh and shows
			// N_Str0013 with msg, with another fixed text in front when op is not 1.
			if((Integer) re.get("result")==0){
				listView.startRefresh();
				if((Integer) re.get("op")==1){
					UserApp.showAppShortToast((new StringBuilder(MyApp.getInstance().getApplicationContext().getString(R.string.N_Str0013)))
							.append(re.get("msg")).toString());
				}else{
					UserApp.showAppShortToast((new StringBuilder("取消")).append( MyApp.getInstance().getApplicationContext().getString(R.string.N_Str0013))
							.append(re.get("msg")).toString());
				}
			}
			break;
			
		case 15:
			listView.startRefresh();
			break;
		case 18:
			Map retMap1 = (Map) results[0];
			int dlgResult1 = (Integer) retMap1.get("resultCode");
			String dlgText1 = retMap1.get("msg").toString();
			if(progressDialog!=null){
				progressDialog.dismiss();
				progressDialog.cancel();
			}
			// Result 0 shows a fixed success text and refreshes; otherwise the reply's msg is
			// shown.
			if (dlgResult1 == 0) {
				UserApp.showAppShortToast("成功赞一个");
				listView.startRefresh();
			} else {
				UserApp.showAppShortToast(dlgText1);
			}
			break;
		case 42:
			switch ((Integer) ((Map) results[0]).get("type")) {
			case 9:
				// When offline, it ends the pull and returns before any refresh starts.
				if (!NetworkChecker.isNetworkAvailable(this)) {
					UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg4));
					listView.finishRefresh(false);
					return;
				}
				listView.startRefresh();
				break;
			}
			break;
		}
	}

	@Override
	public final void releaseResources() {
		if (progressLayout != null)
			progressLayout.setVisibility(View.GONE);
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
		listView.finishRefresh(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_allmsg);
		needRefresh = getIntent().getBooleanExtra("refresh", false);
		searchProgress=findViewById(R.id.search_progress);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("操作中请稍后....");
		display = getWindowManager().getDefaultDisplay();
		// The thresholds are checked from the top: 1280 and above get 15, 1080 to 1279 get 13, 720
		// to 1079 get 11, and 480 to 719 get 9.
		if (display.getHeight() >= 1280) {
			pageSize = 15;
		} else if (display.getHeight() >= 1080) {
			pageSize = 13;
		} else if (display.getHeight() >= 720) {
			pageSize = 11;
		} else if (display.getHeight() >= 480) {
			pageSize = 9;
		}
		listView = (PullToRefreshListView) findViewById(R.id.list_weixun);
		progressLayout = findViewById(R.id.layout_progress);
		backButton = (Button) findViewById(R.id.btn_back);
		adapter = new TalkAdapter3(new ArrayList(), this, true);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new AllMsgRefreshListener(this));
		listView.setOnItemClickListener(new MsgItemClickListener(this));
		backButton.setOnClickListener(new AllMsgFinishListener(this));
		findViewById(R.id.btn_write).setOnClickListener(new AllMsgRefreshClickListener(this));
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onPause() {
		super.onPause();
		ContentUtils.showHistoryToastIfNeeded(-1, ContentUtils.getLatestTimeStamp(adapter.getItems()));
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the cache and the refresh conditions are checked again each
		// time the screen returns.
		refreshData2();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		UserApp.logInfo("home act is being killed...");
	}
}
