/*
 * Shows system notices in a pull-to-refresh list for the operator id given by the "pid" intent
 * extra. On resume it loads the cached list stored under pid and "my_qcent"; if there is no cache
 * it starts a refresh. loadNotices queues task 61, and that result rebuilds the adapter through
 * showTalks. Results with code 7 replace the items of the current adapter instead. Both cases
 * store the last talk's timestamp and id as a cursor, with -1 meaning none.
 */
package com.lorrazo.weexun.ui.oa;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.component.PullToRefreshListView;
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

public class SystemNoticeActivity extends BaseActivity{

	/**
	 * Taken from the intent; onResume parses it with Integer.valueOf, so it must be a numeric
	 * string or a NumberFormatException is thrown.
	 */
	String pid;
	long lastTimeStamp=-1;
	int lastTalkId=-1;
	PullToRefreshListView noticeListView;
	ProgressBar loadingBar;			//进度条
	/**
	 * Set to 1 by resetPaging and set back to 0 once the task 61 result has shown the success
	 * toast.
	 */
	int refreshing=0;		//是否正在刷新talk
	private List talks = null;
	private TalkAdapter3 noticeAdapter;
	
	@Override
	public final void refreshData() {	}
	@Override
	public final void handleResult(Object result) {
		// Any non-null result is shown as a toast with its string form, and then it is read as a
		// Map to look for a taskId.
		noticeListView.finishRefresh(false);
		if (result!=null) {
			UserApp.showLongToast(this, result.toString());
		}
		Map params = (Map)result;
		if (params!=null && params.get("taskId")!=null) {
			switch ((Integer)params.get("taskId")) {
			case 60:			
				UserApp.showAppShortToast("上传头像失败");
				// For taskId 60, the list is redrawn only when pid is the signed-in user and that
				// user's USERPHOTO is not an empty string.
				if (DataConverter.toInt(pid)==MyApp.getInstance().getUserId() && !MyApp.getInstance().getUserInfo("USERPHOTO").equals("")) {
					noticeAdapter.notifyDataSetChanged();				
				}
				break;
			}
		}
	}
	@Override
	public final void handleResults(Object... results) {
		switch ((Integer)results[1]) {
		case 7:
			if (loadingBar!=null){
				loadingBar.setVisibility(View.GONE);
			}
			// Code 7 updates the existing adapter in place, whereas code 61 builds a new adapter.
			List talks2=(List) results[0];
			if (talks2.size()>0) {
				// The cursor comes from WeiXunHelper.getLastTalk; an empty list or a null last
				// talk sets both values to -1.
				Talk talk2 = WeiXunHelper.getLastTalk(talks2);
				if(talk2 != null){
					lastTimeStamp = talk2.getTimeStamp();
					lastTalkId = talk2.getId();
				}else{
					lastTimeStamp=-1;
					lastTalkId = -1;
				}
			} else {
				lastTimeStamp=-1;
				lastTalkId = -1;
			}
			noticeAdapter.replaceItems(talks2);
			break;
		case 42:
			// Code 42 shows an error and stops the spinner when the network is down, and starts a
			// pull refresh otherwise.
			if (!NetworkChecker.isNetworkAvailable(this)) {
				UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg4));
				noticeListView.finishRefresh(false);
			} else {
				noticeListView.startRefresh();
			}
			break;
		case 61:
			List resultsInfo=(List) results[0];
			// The list is kept in talks before showTalks replaces the adapter, and the cursor is
			// then read from that list.
			this.talks = resultsInfo;
			showTalks(resultsInfo);
			if (talks.size()>0) {
				Talk talk3 = WeiXunHelper.getLastTalk(talks);
				if(talk3 != null){
					lastTimeStamp = talk3.getTimeStamp();
					lastTalkId = talk3.getId();
				}else{
					lastTimeStamp=-1;
					lastTalkId = -1;
				}
			} else {
				lastTimeStamp=-1;
				lastTalkId = -1;
			}
			// The success toast appears only after resetPaging has set refreshing to 1.
			if (refreshing==1){
				UserApp.showAppShortToast(getResources().getString(R.string.refresh_success));
				refreshing=0;
			}
			noticeListView.finishRefresh(true);		
			break;
		default:
			break;
		}
	}
	@Override
	public final void releaseResources() {
		if (loadingBar!=null){
			loadingBar.setVisibility(View.GONE);
		}
		noticeListView.finishRefresh(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_system_notice);
		
		pid = getIntent().getStringExtra("pid");
		noticeListView = (PullToRefreshListView) findViewById(R.id.myqclistview);
		noticeListView.setOnItemClickListener(new SystemNoticeItemClickListener(this));
		noticeListView.setOnRefreshListener(new SystemNoticeRefreshListener(this));
		// An empty adapter is installed at once, so noticeAdapter is never null when onPause reads
		// its items.
		this.showTalks((List) null);		
		this.findViewById(R.id.btn_fanhui).setOnClickListener(new SystemNoticeCloseListener(this));
		this.findViewById(R.id.btn_create).setVisibility(View.INVISIBLE);
		((TextView)this.findViewById(R.id.optional_release_text)).setText(getString(R.string.N_Str0061));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	private void showTalks(List items) {
		// A null list becomes an empty ArrayList, so the adapter always gets a list.
		if (items==null) items = new ArrayList();
		ContentUtils.showHistoryToastIfNeeded(-3, items);
		noticeAdapter = new TalkAdapter3(items, this,false);
		noticeListView.setAdapter(noticeAdapter);
 	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen and is consumed here; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause(){
		super.onPause();	
		// The latest timestamp among the shown items is passed with the code -3; this relies on
		// the adapter set up in onCreate.
		ContentUtils.showHistoryToastIfNeeded(-3, ContentUtils.getLatestTimeStamp(noticeAdapter.getItems()));
	}
	
	@Override
	protected void onResume() {
		super.onResume();	
		// The cache is read on every resume; when it is present it replaces the adapter and the
		// cursor, and when it is absent a network refresh starts instead.
		List items = (List) WeiXunHelper.loadCachedInfo(Integer.valueOf(pid), "my_qcent");
		if (items!=null) {
			this.showTalks(items);
			Talk talk = WeiXunHelper.getLastTalk(items);
			if(talk != null){
				lastTimeStamp = talk.getTimeStamp();
				lastTalkId = talk.getId();
			}else{
				lastTimeStamp=-1;
				lastTalkId = -1;
			}
		} else {		
			noticeListView.startRefresh();
		}
	}

	// Before a reload: no paging cursor, and the reply shows the refresh toast.
	final void resetPaging() {
		lastTalkId = -1;
		lastTimeStamp = -1;
		refreshing = 1;
	}

	public final void loadNotices()
	{
		// The task is queued under index 61, the same code that handleResults uses for the reply;
		// operators carries pid.
		Map params=new HashMap();
		params.put("operators", pid);
		params.put("clear","clear");
	    params.put("t", 19);
	    MainServices.addTask(new IndexedMap(61, params));		
	}
}
