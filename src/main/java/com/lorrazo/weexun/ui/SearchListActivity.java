/*
 * Shows the results of a search as a pull-to-refresh list of talks. loadData picks the search kind
 * from the "param" extra, builds request parameters and queues an IndexedMap task with
 * MainServices. The answers come back through handleResults, where args[1] selects the handling.
 * Ids 12, 13 and 14 replace the list with a fresh TalkAdapter3 and record the last talk's
 * timestamp and id, and id 7 appends items to the current adapter. The remaining handled ids
 * report the outcome of an operation and reload on success. Item clicks and pull-to-refresh go to
 * separate listener classes given this activity.
 */
package com.lorrazo.weexun.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Search kind taken from the "param" extra: 0 is operators, 1 is date range, 2 is topic and
	 * 100 is combined.
	 */
	int searchMode;
	private PullToRefreshListView listView;
	private TalkAdapter3 listAdapter;
	private Button backButton;
	private ProgressDialog loadingDialog;
	private View progressLayout;
	ProgressBar progressBar;
	String operatorsId = null;    //根据操作人员编号来查询工作单
	String topic       = null;    //根据工作单的主题来查询
	String beginDate   = null;
	String endDate     = null;
	/**
	 * Id and timestamp of the last talk in the latest result list; both are -1 when the list is
	 * empty or has no last talk.
	 */
	int	lastTalkId;
	long lastTimeStamp;
	/**
	 * Launch extra, false by default. It is passed to each adapter and gates both the adapter
	 * refresh with dialog and the reload on ids 15 and 74.
	 */
	boolean messageClickable = false;
	
	final void loadData() {
		Map requestParams;
		// Without a "param" extra, the default 5 matches no case and nothing is requested.
		searchMode = this.getIntent().getIntExtra("param", 5);
		switch(searchMode) {
		case 0:
			operatorsId = getIntent().getStringExtra("id");
			requestParams = new HashMap();
			requestParams.put("operators", operatorsId);	
		    requestParams.put("clear", "clear");
		    requestParams.put("t", 19);//全文检索：根据操作人员的编号来搜索   
		    // The number given to IndexedMap also appears as a case in handleResults (12 here, 13
		    // and 14 below).
		    IndexedMap searchLdtTask = new IndexedMap(12, requestParams);
		    MainServices.addTask(searchLdtTask);
			break;
		case 1:
			beginDate = getIntent().getStringExtra("beginDate");
			endDate = getIntent().getStringExtra("endDate");
			requestParams = new HashMap();
			requestParams.put("beginDate", beginDate);	
			requestParams.put("endDate", endDate);
		    requestParams.put("clear", "clear");
	        requestParams.put("t", 18);//全文检索：按照时间段来搜索
		    IndexedMap searchCalendarTask = new IndexedMap(13, requestParams);
		    MainServices.addTask(searchCalendarTask);
			break;
		case 2:
			operatorsId = getIntent().getStringExtra("topic");
			requestParams = new HashMap();
			requestParams.put("topic", operatorsId);
		    requestParams.put("clear", "clear");
            requestParams.put("t", 7);//全文检索：按照主题的编号来搜索
		    IndexedMap searchTopicTask = new IndexedMap(14, requestParams);
		    MainServices.addTask(searchTopicTask);
			break;
		case 100:
			operatorsId = getIntent().getStringExtra("id");
			topic       = getIntent().getStringExtra("topic");
			beginDate   = getIntent().getStringExtra("beginDate");
			endDate     = getIntent().getStringExtra("endDate");
			requestParams = new HashMap();
			if (operatorsId != null)
				requestParams.put("operators", operatorsId);
			if (topic != null)
				requestParams.put("topic", topic);
			// The date pair comes from getDateRange, which gives both strings or neither, so
			// endDate is sent only alongside beginDate.
			if (beginDate != null) {
				requestParams.put("beginDate", beginDate);	
				requestParams.put("endDate", endDate);
			}
		    requestParams.put("clear", "clear");
	        requestParams.put("t", 8);//组合检索
		    // Combined search shares index 14 with topic search, so its results take the
		    // topic-list path in handleResults.
		    IndexedMap searchMultiTask = new IndexedMap(14, requestParams);
		    MainServices.addTask(searchMultiTask);
		// Case 100 runs on into default, which does nothing more.
		default:
			break;
		}
	}
	
	private void setTitle(String title) {
		TextView titleTv = (TextView) findViewById(R.id.searchlist_title);
		// A null or empty title leaves the layout's own title in place.
		if (title!=null && title.length()>0)
			titleTv.setText(title);
	}

	@Override
	public final void refreshData() {
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final  void handleResult(Object msg) {
		if (progressLayout != null)
			progressLayout.setVisibility(View.GONE);
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
		Map<String, Object> mm = (Map<String, Object>) msg;
		// The payload must be a map. For taskId 7 the "more" label is reset to its normal text;
		// any other id only hides the progress views.
		if (mm.get("taskId")!=null) {
			int tid = (Integer) mm.get("taskId");
			if (tid == 7) {
				TextView moreButton = (TextView) findViewById(R.id.more_item);
				moreButton.setText(R.string.more);
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final  void handleResults(Object... args) {
		// progressLayout is used here without a null check, so onCreate must have found it before
		// any result arrives.
		progressLayout.setVisibility(View.GONE);
		if (loadingDialog != null)
			loadingDialog.dismiss();
		// args[1] must be an Integer id and args[0] the payload for that id; an id with no case
		// only hides progress and dismisses the dialog.
		int id = (Integer) args[1];
		List talkList = null;
		Talk talk;
		switch (id) {
		//全文检索^^^^^^^^^^^^^^^^^^^^^^^
		case 7:
			if (progressBar != null)
				progressBar.setVisibility(View.GONE);

			talkList = (List) args[0];
			// A non-empty list with a last talk keeps that talk's timestamp and id; otherwise both
			// fall back to -1. Cases 12, 13 and 14 repeat this rule.
			if (talkList.size() > 0) {
				talk = (Talk) WeiXunHelper.getLastTalk(talkList);	
				if (talk != null) {
					lastTimeStamp = talk.getTimeStamp();
					lastTalkId = talk.getId();
				} else {
					lastTimeStamp = -1L;
					lastTalkId = -1;
				}
			} else {
				lastTimeStamp = -1L;
				lastTalkId = -1;
			}
            // Appends to the adapter built by an earlier 12, 13 or 14 result, so one of those must
            // have arrived first.
            listAdapter.appendItems(talkList);
            break;	
		case 15: 
		case 74:
			// Ids 15 and 74 reload first when messages are clickable, then fall through into the
			// id 17 handling below.
			if (messageClickable)
			  loadData();
		case 17:
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog.cancel();
			}
			Map retM = (Map) args[0];
			// The payload map carries result, op and msg. On result 0 the toast names the
			// operation, prefixed with a cancel word when op is not 1, and the list reloads.
			int status = (Integer) retM.get("result");
			if (status==0) {
				if (((Integer) retM.get("op")) == 1)  {
					UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.N_Str0013)+retM.get("msg"));
					
				} else {
					UserApp.showAppShortToast("取消"+MyApp.getApp().getApplicationContext().getString(R.string.N_Str0013)+retM.get("msg"));
				}
				loadData();
			}
			break;
		case 12:
			//操作人的列表
			 talkList = (List) args[0];
			// Each list result builds a new adapter, which replaces any items appended by id 7.
			listAdapter = new TalkAdapter3(talkList, this,messageClickable);
			listView.setAdapter(listAdapter);
            if (talkList.size() > 0) {
				talk = (Talk) WeiXunHelper.getLastTalk(talkList);	
				if (talk != null) {
					lastTimeStamp = talk.getTimeStamp();
					lastTalkId = talk.getId();
				} else {
					lastTimeStamp = -1L;
					lastTalkId = -1;
				}
			} else {
				lastTimeStamp = -1L;
				lastTalkId = -1;
			}
            listView.finishRefresh(true);
            if (messageClickable)
              ContentUtils.refreshAdapterWithDialog(this, listAdapter, loadingDialog);
			break;
		case 13:
			//根据时间段搜索的信息列表
		talkList = (List) args[0];
		listAdapter = new TalkAdapter3(talkList, this,messageClickable);
		listView.setAdapter(listAdapter);
         if(talkList.size() > 0)
         {
        	listView.finishRefresh(true);
		talk = (Talk) WeiXunHelper.getLastTalk(talkList);	
		if (talk != null) {
			lastTimeStamp = talk.getTimeStamp();
			lastTalkId = talk.getId();
		} else {
			lastTimeStamp = -1L;
			lastTalkId = -1;
		}
         }else{
				lastTimeStamp = -1L;
				lastTalkId = -1;
			}
         listView.finishRefresh(true);
        if (messageClickable)
         ContentUtils.refreshAdapterWithDialog(this, listAdapter, loadingDialog);
         
			break;
		case 14:
			//主题的列表
			talkList = (List) args[0];
			listAdapter = new TalkAdapter3(talkList, this,messageClickable);
			listView.setAdapter(listAdapter);
            if (talkList.size() > 0) {
				talk = (Talk) WeiXunHelper.getLastTalk(talkList);	
				if (talk != null) {
					lastTimeStamp = talk.getTimeStamp();
					lastTalkId = talk.getId();
				} else {
					lastTimeStamp = -1L;
					lastTalkId = -1;
				}
			} else {
				lastTimeStamp = -1L;
				lastTalkId = -1;
			}
            listView.finishRefresh(true);
            if (messageClickable)
              ContentUtils.refreshAdapterWithDialog(this, listAdapter, loadingDialog);
			break;
		case 18:
			Map resultMaps = (Map) args[0];
			// resultCode 0 confirms the like and reloads the list; any other code shows the
			// server's msg.
			int resultCode = (Integer)resultMaps.get("resultCode");
			String msg = resultMaps.get("msg").toString();
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog.cancel();
				}
			if (resultCode == 0) {
				UserApp.showAppShortToast("成功赞一个");
				loadData();
			}else{
				UserApp.showAppShortToast(msg);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.btn_fanhui2) {
			this.finish();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the list. Other keys go to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.searchlist);
		String listTitle = this.getIntent().getStringExtra("title"); 
		if (listTitle != null && listTitle.length() > 0)
			setTitle(listTitle);
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("操作中请稍后....");
		messageClickable = this.getIntent().getBooleanExtra("messageClickable", false);
		progressLayout = this.findViewById(R.id.layout_sprogress);
		listView = (PullToRefreshListView) findViewById(R.id.searchlistview);
		backButton = (Button) findViewById(R.id.btn_fanhui2);
		backButton.setOnClickListener(this);
		 loadData();
		listView.setOnItemClickListener(new SearchListItemClickListener(this));
		listView.setOnRefreshListener(new SearchListCallback(this));

	}

	@Override
	public final void releaseResources() {
		// Releasing only hides the progress views; the dialog and adapter are left as they are.
		if (progressLayout != null)
			progressLayout.setVisibility(View.GONE);
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
	}
}
