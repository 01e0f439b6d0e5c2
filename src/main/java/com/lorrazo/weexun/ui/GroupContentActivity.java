/*
 * Shows one group's talks in a pull-to-refresh list. onCreate reads the group id, name and rules
 * from the intent and wires the views. onResume fills the list from the cached group data plus
 * matching sent drafts, then either queues a first load or a timed refresh. Background tasks go to
 * MainServices, and their results come back through handleResults, keyed by the integer code in
 * params[1]. lastTimeStamp and lastId hold the bottom item of the latest load, and clicks lead to
 * editing, writing, refreshing or closing.
 */
package com.lorrazo.weexun.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.lorrazo.weexun.datatype.Rules;
import com.lorrazo.weexun.datatype.Talk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//群组内容页

public class GroupContentActivity extends BaseActivity implements OnClickListener {
	/**
	 * Request code for the write screen; onActivityResult compares against the literal 2, so both
	 * values must stay equal.
	 */
	private static final int Group_Request = 2;
	/**
	 * Request code for GroupEditActivity, whose result may carry a new group name under "gname".
	 */
	private static final int GROUPNAME_Request=1;
	PullToRefreshListView listView;	
	private TalkAdapter3 adapter;
	private Button backButton;
	private Button refreshButton;
	Button createButton;
	private TextView titleView;
	private int requestParam;
	public String groupId;
	public String groupName;
	private View progressLayout;
	private ProgressDialog progressDialog;

	private Button   homeTabButton;
	private Button   writeButton;
	private Button   refreshTabButton;
	private Button   groupTabButton;
	private Button   homeButton;
	
	/**
	 * Timestamp and id of the bottom talk of the last history load; -1 in both means that load
	 * returned nothing.
	 */
	long lastTimeStamp=-1;
	int  lastId=-1;
	ProgressBar progressBar;
	int refreshFlag=0;	//刷新标签,0为非刷新，1为刷新
	Rules rules;
	boolean enableWizpi;
	/**
	 * Taken from the "refresh" extra and cleared after the first refresh it triggers, so later
	 * resumes fall back to the one-hour rule.
	 */
	boolean needRefresh=false;

	/**
	 * Reads the "param" extra, defaulting to 5; only 3 queues task 43 with the group id, and every
	 * other value does nothing. parseInt needs a numeric groupId.
	 */
	final void loadGroupData() {
		requestParam = getIntent().getIntExtra("param", 5);

		switch (requestParam) {

		case 3: {

			Map paramMap = new HashMap();
			paramMap.put("gid", Integer.parseInt(groupId));
			IndexedMap params = new IndexedMap(43, paramMap);
			MainServices.addTask(params);
		}
			break;
		default:
			break;
		}
	}

	@Override
	public final void refreshData() {

	}

	/**
	 * Ends a pending pull with finishRefresh(false), so the list shows no success.
	 */
	@Override
	public final void handleResult(Object obj1) {
		if (progressLayout != null)
			progressLayout.setVisibility(View.GONE);
		listView.finishRefresh(false);
	}

	@Override
	public final void handleResults(Object... params) {

		progressLayout.setVisibility(View.GONE);
		switch ((Integer) params[1]) {
		case 42: // 更新完数据
			// Code 42 acts only when the payload's "type" is 19: offline it shows an error and
			// ends the pull, online it starts a new pull.
			if((int)((Map) params[0]).get("type")==19){
				if(!NetworkChecker.isNetworkAvailable(this)){
					UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg4));
					listView.finishRefresh(false);
				}else{
					listView.startRefresh();
				}
			}
			break;
		case 43: { // 获取历史
			@SuppressWarnings("unchecked")
			List<Talk> datas = (List<Talk>) params[0];
			// History replaces the adapter outright, unlike code 55, which appends to the existing
			// one.
			ContentUtils.showHistoryToastIfNeeded(Integer.valueOf(groupId), datas);
			adapter = new TalkAdapter3(datas, this,true);
            listView.setAdapter(adapter);
			ContentUtils.refreshAdapterWithDialog(this, adapter, progressDialog);
			// The bottom markers come from the last element; with 20 talks, index 19 supplies
			// lastTimeStamp and lastId.
			if (datas.size() >0){
					int lastIndex = datas.size() - 1;
					lastTimeStamp = ((Talk) datas.get(lastIndex)).getTimeStamp(); // 最底端时间戳
					lastId = ((Talk) datas.get(lastIndex)).getId(); // 最底端帖子id
			}else{
				lastTimeStamp=-1;
				lastId=-1;
			}

			// The success toast shows once per flagged refresh, then the flag resets to 0.
			if(refreshFlag==1){
				UserApp.showAppShortToast(getResources().getString(R.string.refresh_success));
				refreshFlag=0;
			}
			listView.finishRefresh(true);
			break;
		}
		case 19: { // 刷新数据
			listView.startRefresh();
	        break;
		}
		case 17:{
			// The dialog closes before the result is read, so it goes away whatever the outcome.
			if(progressDialog!=null){
				progressDialog.dismiss();
				progressDialog.cancel();
			}
			Map result = (Map) params[0];
			int resultCode = (Integer) result.get("result");
			// Only a zero result gives a toast and a reload. op 1 gives the plain message, and any
			// other op gets the "取消" prefix.
			if(resultCode==0){
				if((Integer)(result.get("op"))==1)
					UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.N_Str0013)+result.get("msg"));
				else
					UserApp.showAppShortToast("取消"+MyApp.getApp().getApplicationContext().getString(R.string.N_Str0013)+result.get("msg"));
				listView.startRefresh();
			}
			break;	
		}
		case 15: { // 发表成功刷新
			listView.startRefresh();
	        break;
		}
		case 55: { // 下拉获取历史
   		    // Appends a further page, so an adapter must already exist from onResume or code 43.
   		    progressBar.setVisibility(View.GONE);
			@SuppressWarnings("unchecked")
			List<Talk> datas = (List<Talk>) params[0];
			if (datas.size() >0){
			    int lastIndex = datas.size() - 1;
			    lastTimeStamp = ((Talk) datas.get(lastIndex)).getTimeStamp(); // 最底端时间戳
			    lastId = ((Talk) datas.get(lastIndex)).getId(); // 最底端帖子id
		    }
			else{
				// An empty page resets both markers to -1.
				lastTimeStamp=-1;
				lastId=-1;
			}
		
			adapter.appendItems(datas);
			break;
		}
		case 18:{
			if(progressDialog!=null){
				progressDialog.dismiss();
				progressDialog.cancel();
			}
			final Map<String,Object> pmap = (Map<String, Object>) params[0];
			// This payload uses the key "resultCode", while code 17 uses "result".
			int resultCode = (Integer)pmap.get("resultCode");
			String  resultMsg = (String)pmap.get("msg").toString();
			if (resultCode == 0){			
				UserApp.showAppShortToast("成功赞一个");
				listView.startRefresh();
			}else{
				UserApp.showAppShortToast(resultMsg);
			}
			break;
		}
		case 74:	//转发回调
			final Map<String,Object> pmap = (Map<String, Object>) params[0];
			// A null map or a missing "result" leaves re empty; only the string "0" triggers a
			// reload.
			String re="";
			if(pmap==null || pmap.get("result")==null){
			}else{
				re=pmap.get("result").toString();
			}
			if ("0".equals(re)){			
				listView.startRefresh();
			}
			break;	
		default:
			break;
		}

	}

	/**
	 * Does the same as handleResult: hides progress and ends any pull without success.
	 */
	@Override
	public final void releaseResources() {
		if (progressLayout != null)
			progressLayout.setVisibility(View.GONE);
		listView.finishRefresh(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	
		// The title changes only for the edit screen's request code when data is returned;
		// getExtras() is assumed non-null.
		if(GROUPNAME_Request==requestCode && data!=null){
			
			groupName=data.getExtras().getString("gname");
			titleView.setText(groupName);		
		}
		// Returning from the write screen ends any pull, whatever its resultCode.
		if(requestCode == 2){
				listView.finishRefresh(false);						
		}
	}
	
	@Override
	public void onClick(View v) {

		// Queues task 37 with t=6 before closing, the same as the Back key in onKeyDown.
		if (v.getId() == R.id.btn_fanhui) {
			Map params =new HashMap();
			params.put("t", 6);
			IndexedMap map = new IndexedMap(37, params);
			MainServices.addTask(map);		
			finish();
		} else if (v.getId() == R.id.btn_zhuye  || v.getId()==R.id.rd_group) {
			if(!NetworkChecker.isNetworkAvailable(this)){
				UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg4));
			}else{
				Intent intent = new Intent(this, GroupEditActivity.class);
				intent.putExtra("groupids", groupId);
				startActivityForResult(intent, GROUPNAME_Request);
			}
		}  else if (v.getId()==R.id.rd_home) {
			// Posts type 6 through postTask rather than addTask, then closes.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("type", 6);
			MainServices.postTask(map);
			finish();
		} else if (v.getId() == R.id.rd_write || v.getId() == R.id.btn_create) {			
			Intent writeNewIntent = new Intent(this,WriteNewActivity.class);			
			writeNewIntent.putExtra("come_from_which", 1);
			writeNewIntent.putExtra("gid",groupId);
			writeNewIntent.putExtra("gname",groupName);
			writeNewIntent.putExtra("from", "qun");
			startActivityForResult(writeNewIntent, Group_Request);

		} else if (v.getId() == R.id.rd_refresh || v.getId() == R.id.btn_refresh) {
			listView.startRefresh();		
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.act_group_main);
	    
	    // Feature switches are string resources compared with "true".
	    enableWizpi = getString(R.string.enable_wizpi).equals("true");
	    needRefresh = getIntent().getBooleanExtra("refresh",false);
	    
	    // rules stays null when the extra is absent; onResume passes it to the adapter either way.
	    Serializable ss = getIntent().getSerializableExtra("rule");
		if (ss!=null)
			rules = (Rules)ss;
		
	    progressDialog = new ProgressDialog(this);
	    progressDialog.setMessage("操作中请稍后....");
	    
	    groupId = getIntent().getStringExtra("groupids");
	    groupName = getIntent().getStringExtra("gname");
	    progressLayout = findViewById(R.id.layout_sprogress);
	    progressLayout.setVisibility(View.GONE);
	
	    listView = (PullToRefreshListView) findViewById(R.id.group_contents);
	    
	    backButton = (Button)findViewById(R.id.btn_fanhui);
	    
	    titleView = (TextView)findViewById(R.id.inf_title);
	    titleView.setText(groupName);
	    
	    createButton = (Button)findViewById(R.id.btn_create);		
	    createButton.setOnClickListener(this);
	    homeButton= (Button)findViewById(R.id.btn_zhuye);
	    refreshButton= (Button)findViewById(R.id.btn_refresh);
	    
	    // The app type decides which header button is shown and which gets this activity as
	    // listener.
	    if(UserApp.getAppType().equals("QCENT_ANDROID")){
			homeButton.setVisibility(View.VISIBLE);
		}else{
			refreshButton.setVisibility(View.VISIBLE);
		}
	    
	    backButton.setOnClickListener(this);
	    if(UserApp.getAppType().equals("QCENT_ANDROID"))
	    	homeButton.setOnClickListener(this);
	    else
	    	refreshButton.setOnClickListener(this);
	    
	    homeTabButton   = (Button) findViewById(R.id.rd_home);
	    writeButton     = (Button) findViewById(R.id.rd_write);
	    refreshTabButton = (Button) findViewById(R.id.rd_refresh);
	    groupTabButton    = (Button) findViewById(R.id.rd_group);
	    
	    if(UserApp.getAppType().equals("QCENT_ANDROID") || getString(R.string.enable_friend).equals("true")
	    		|| getString(R.string.enable_pdchina).equals("true")){
	    	refreshTabButton.setVisibility(View.VISIBLE);
	    }else{
	    	groupTabButton.setVisibility(View.VISIBLE);
	    }
	   
	    homeTabButton.setOnClickListener(this);
	    writeButton.setOnClickListener(this);
	    refreshTabButton.setOnClickListener(this);
	    groupTabButton.setOnClickListener(this);
	    
	    // When friend or pdchina is enabled, this replaces the refresh button's listener set above
	    // with GroupEditClickListener.
	    if(getString(R.string.enable_friend).equals("true") || getString(R.string.enable_pdchina).equals("true")){
	    	refreshButton.setOnClickListener(new GroupEditClickListener(this));
	    	refreshButton.setBackgroundResource(R.drawable.btn_group_msg);
	    }
	    listView.setOnItemClickListener(new GroupContentItemClickListener(this));
	    listView.setOnRefreshListener(new GroupContentRefreshCallback(this));
	    
	    // In wizpi mode the bottom tabs and header buttons are hidden, leaving the create button
	    // as the only way to write.
	    if(enableWizpi){
	    	findViewById(R.id.bottom_panel).setVisibility(View.GONE);
	    	createButton.setVisibility(View.VISIBLE);
	    	homeButton.setVisibility(View.GONE);
	    	refreshButton.setVisibility(View.GONE);
	    }
	    
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){

		// Only Back is consumed here; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same task as the back button, so both exits notify MainServices alike.
			Map params =new HashMap();
			params.put("t", 6);
			IndexedMap map = new IndexedMap(37, params);
			MainServices.addTask(map);	
			finish();
			return true;
		}return super.onKeyDown(keyCode, event);
	}

	
	@Override
	protected void onPause(){
		super.onPause();
		
		// Reads the cached list again and hands its latest timestamp to the history-toast helper.
		List<Talk> l = (List<Talk>) WeiXunHelper.loadCachedInfo(Integer.valueOf(groupId), "user_group_qcent");
    	ContentUtils.showHistoryToastIfNeeded(Integer.valueOf(groupId), ContentUtils.getLatestTimeStamp(l));
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		
		// The cache is keyed by the numeric group id under "user_group_qcent"; Integer.valueOf
		// throws for a non-numeric id.
		List<Talk> listData = (List<Talk>) WeiXunHelper.loadCachedInfo(Integer.valueOf(groupId), "user_group_qcent");
		
	    if((listData !=null)&&(listData.size()>0)){
	    	
	    	if(getString(R.string.enable_background_post).equals("true")){
	    		List<Talk> talks = TalkDraftManager.getSentDrafts();
	    		if(talks !=null && talks.size()>0){
	    			// Drafts are walked from last to first, each inserted at index 0, so they keep
	    			// their order on top: drafts [A,B] insert B then A, giving A,B,...
	    			for(int i=talks.size()-1; i>=0; i--){
	    				Talk talk = talks.get(i);
	    				if(talk !=null){
	    					// A draft belongs to the group when its rule id or publish rule
	    					// contains groupId as a substring.
	    					if((talk.getRuleId() !=null && talk.getRuleId().contains(groupId)) || 
	    							(talk.getPublishRule() !=null && talk.getPublishRule().contains(groupId))){
	    						listData.add(0, talk);
	    					}
	    				}
	    			}
	    		}
	    		
	    		  ContentUtils.showHistoryToastIfNeeded(Integer.valueOf(groupId), listData);
		    	
			      // The existing adapter is reused on later resumes so the list keeps its view
			      // state.
			      if(adapter==null){
			    	adapter = new TalkAdapter3(listData, this,true);
			    	listView.setAdapter(adapter); 
			      }else{
			    	  adapter.replaceItems(listData);
			      }
		    	
	    	}else{
	    		  ContentUtils.showHistoryToastIfNeeded(Integer.valueOf(groupId), listData);
			      if(adapter==null){
			    	 adapter = new TalkAdapter3(listData, this,true);
			    	 listView.setAdapter(adapter); 
			      }else{
			    	  adapter.replaceItems(listData);
			      }
	    	}
		    
		    ContentUtils.refreshAdapterWithDialog(this, adapter, progressDialog);
		    
	    }else{
		    // With no cached list, the screen shows only this group's sent drafts, or an empty list.
		    if(getString(R.string.enable_background_post).equals("true")){
		    	// With no cached list, only this group's sent drafts are shown, using the same
		    	// substring test as above.
		    	List<Talk> talks = new ArrayList<Talk>();
		    	List<Talk> sent = TalkDraftManager.getSentDrafts();
		    	if(sent !=null){
		    		for(Talk talk : sent){
		    			if(talk !=null && ((talk.getRuleId() !=null && talk.getRuleId().contains(groupId)) ||
		    					(talk.getPublishRule() !=null && talk.getPublishRule().contains(groupId)))){
		    				talks.add(talk);
		    			}
		    		}
		    	}
  			 	ContentUtils.showHistoryToastIfNeeded(Integer.valueOf(groupId), talks);
	  			 	
		    	if(talks !=null){
		    		adapter = new TalkAdapter3(talks, this,true);
		    	}else{
		    		adapter = new TalkAdapter3(new ArrayList<Talk>(), this,true);
		    	}
		    	
		    	listView.setAdapter(adapter);
		    	
		    }else{
		    	adapter = new TalkAdapter3(new ArrayList<Talk>(), this,true);
		    	listView.setAdapter(adapter); 
		    }
		    ContentUtils.refreshAdapterWithDialog(this, adapter, progressDialog);
	    }
		
	    // A null cache (never loaded) triggers the first fetch with progress shown; an empty but
	    // present cache takes the refresh path instead.
	    if(listData == null){
        	loadGroupData();
        	progressLayout.setVisibility(View.VISIBLE);
		}
	    
	    else{	
	    	 // Refresh when flagged, or when the cache is older than 3600000 ms, which is one
	    	 // hour.
	    	 if(needRefresh||MyApp.isTimedOut(WeiXunHelper.getCachedInfoTime(Integer.valueOf(groupId), "user_group_qcent").longValue(), 3600000L)){  //超过1小时更新一次数据
	        	 Map<String, Object> map = new HashMap<String, Object>();
	        	 map.put("type", 19);
	        	 if(needRefresh){
	        		 needRefresh = false;//防止多次刷新
	        		 // Only a flagged refresh is delayed by 1000.
	        		 map.put("delay", 1000);
	        	 }
	        	 MainServices.postTask(map);
	    	 }
	    }
	    // Both branches above assign adapter, so it is non-null here.
	    adapter.setFooterNoMore();
	    adapter.setRules(rules);
	
	}
}
