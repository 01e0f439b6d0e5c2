/*
 * Shows two approval lists, pending and processed, in one pull-to-refresh list by swapping between
 * two adapters. Each list is first filled from a per-user cache. The server is asked for the list
 * when the cache is empty, and a refresh starts when the cache has expired or, for pending items,
 * when there are new notices. Requests go to MainServices as tasks tagged with a request code, and
 * replies come back through handleResults with the payload in results[0] and the code in
 * results[1]. The shared items field holds the last loaded page, whose final entry is the paging
 * cursor for load-more requests and is recorded in approvalIds.
 */
package com.lorrazo.weexun.ui.oa;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.component.BadgeView;
import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.TalkAdapter3;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApprovalActivity extends BaseActivity {
	/**
	 * Request codes passed to MainServices and echoed back as results[1]; full-list and "more"
	 * codes differ so handleResults can tell a reload from an appended page.
	 */
	private final static int	APPROVAL_LIST_NO_APPROVAL  		= 101;
	private final static int	APPROVAL_LIST_APPROVAL     		= 102;
	
	private final static int	APPROVAL_LIST_NO_APPROVAL_MORE  = 115;
	private final static int	APPROVAL_LIST_APPROVAL_MORE     = 116;
	
	/**
	 * Codes of replies that handleResults reacts to but that this activity does not request
	 * itself.
	 */
	private final static int 	DOALREADY_TIME_OUT				= 74;
	private final static int 	QINGJIA_SHENPI                  = 15;
	private final static int	NOTICE_CHANGE              		= 42;
	
	Button 			notApprovalButton;
	Button 			approvedButton;

	LinearLayout	notApprovalLayout;
	LinearLayout	approvedLayout;
	
	PullToRefreshListView 		approvalList;
	TalkAdapter3 	   notApprovalAdapter;
	TalkAdapter3 	        approvedAdapter;
	
	/**
	 * Picks which list onCreate loads; it starts true, so the pending list is shown first.
	 */
	boolean 	showNotApproval	= true;
	BadgeView 	noticeBadge;
	/**
	 * Holds only the most recently loaded or appended page, not the whole list; load-more reads
	 * its last entry as the cursor.
	 */
	List 		items;
	View 		loadingView;
	
	ProgressBar 	moreProgress;	
	
	/**
	 * Index 0 is for the pending list and index 1 for the processed list; each holds the id of
	 * that list's last item, or -1 when items has none.
	 */
	int[] approvalIds = new int[2];
	
	/**
	 * type must be 0 or 1, or the array write throws; the id comes from the last entry of the
	 * shared items page.
	 */
	private void storeSelectedId(int type){
		int id = -1;
		if(WeiXunHelper.getLastTalk(items) != null) {
			id = WeiXunHelper.getLastTalk(items).getId();
		}
		approvalIds[type] = id;
	}

	// 获得未处理已处理审批列表
	final void loadNotApproval() {
		// Cached under key "user_not_approval" for the current user id; the processed list uses
		// "user_approval".
		List list = (List) WeiXunHelper.loadCachedInfo(MyApp.getInstance()
				.getUserId(), "user_not_approval");
		boolean needRefresh = false;
		if (list != null && list.size() > 0) {
			loadingView.setVisibility(View.GONE);
			// The adapter is built only once; on later calls the existing adapter is reattached
			// without receiving the cached list, whereas loadApproved replaces its items.
			if (notApprovalAdapter == null) {
				items = list;
				notApprovalAdapter = new TalkAdapter3(list, this, true);
			}
			approvalList.setAdapter(notApprovalAdapter);
			storeSelectedId(0);
		}
		// With no cached rows the spinner is shown and a request is queued; its
		// APPROVAL_LIST_NO_APPROVAL reply fills the list and hides the spinner.
		if(list == null || list.size() == 0) {
			requestNotApprovalList();
			loadingView.setVisibility(View.VISIBLE);
		}
		else {
			// 有新通知或按缓存时间判断需要时刷新
			if ((ContentUtils.getNoticeNum6() > 0)
					|| ContentUtils.isCacheExpired(WeiXunHelper.getCachedInfoTime(MyApp.getInstance().getUserId(),
							"user_not_approval"))) {
				needRefresh = true;
			}
		}
		
		if (needRefresh) {
			approvalList.startRefresh();
		}
	}

	final void loadApproved() {
		List list = (List) WeiXunHelper.loadCachedInfo(MyApp.getInstance()
				.getUserId(), "user_approval");
		boolean needRefresh = false;
		if (list != null && list.size() > 0) {
			loadingView.setVisibility(View.GONE);
			// The first call builds the adapter from the cache; later calls push the cached list
			// into the existing adapter with replaceItems.
			if (approvedAdapter == null) {
				items = list;
				approvedAdapter = new TalkAdapter3(list, this, true);
				approvalList.setAdapter(approvedAdapter);
			} else {
				approvalList.setAdapter(approvedAdapter);
				approvedAdapter.replaceItems(list);
			}
			storeSelectedId(1);
		}
		if(list == null || list.size() == 0) {
			requestApprovedList();
			loadingView.setVisibility(View.VISIBLE);
		}
		else {
			// 按缓存时间判断是否刷新
			if (ContentUtils.isCacheExpired(WeiXunHelper.getCachedInfoTime(MyApp.getInstance().getUserId(),
							"user_approval"))) {
				needRefresh = true;
			}
		}

		if (needRefresh) {
			approvalList.startRefresh();
		}
	}
	
/****************************获取审批****************/

	static void requestNotApprovalList() {
		// Only spStatus differs between the two list requests ("1" here, "2" for processed); the
		// reply is tagged APPROVAL_LIST_NO_APPROVAL.
		Map Inparam = new HashMap();
		
		Inparam.put("lt"      , "4");   
		Inparam.put("t"       , "45");
		Inparam.put("spStatus", "1");
		Inparam.put("mbType", "8");  
		
		MainServices.addTask(new IndexedMap(APPROVAL_LIST_NO_APPROVAL, Inparam));
	}

	static void requestApprovedList() {
		Map Inparam = new HashMap();
		
		Inparam.put("lt"      , "4");   
		Inparam.put("t"       , "45");
		Inparam.put("spStatus", "2");
		Inparam.put("mbType", "8");  
		
		MainServices.addTask(new IndexedMap(APPROVAL_LIST_APPROVAL, Inparam));
	}

	@Override
	public final void refreshData() {

	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleResult(Object result) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleResults(Object... results) {
		// The code must arrive boxed as an Integer, or the cast throws ClassCastException.
		int what = (Integer) results[1];
		switch (what) {
		case QINGJIA_SHENPI:
		{
			// The reply nests its status under "return" then "result"; a missing map or key throws
			// NullPointerException. The post cache is cleared whatever the status, and only "0"
			// triggers a refresh.
			Map result = (Map) ((Map) results[0]).get("return");
			Object obj = result.get("result");
			String str = obj.toString();
			
			//作废所有缓存
			WeiXunHelper.clearPostCache();
			
			// 审批完刷新（待审批或已审批）
			if (str.equals("0")) {
				approvalList.startRefresh();
			}
			break;
		}
		case NOTICE_CHANGE:
			Map res = (Map) results[0];
			// Only notice type 2 updates the badge; other types are ignored, and a missing "type"
			// throws on unboxing.
			switch ((Integer) res.get("type")) {
			case 2:
				ContentUtils.setBadgeCount(ContentUtils.getNoticeNum6(), noticeBadge, true);
				break;
			}
			break;
		case DOALREADY_TIME_OUT:{
			Map map = (Map) results[0];
			// A "0" result shows a success toast and refreshes the list; any other value shows a
			// failure toast.
			String str = (String) map.get("result");
			if (str.equals("0")) {
				UserApp.showShortToast(this, "发送成功");
				approvalList.startRefresh();
			} else {
				UserApp.showShortToast(this, "发送失败");
			}
			break;
		}
		
		// 待审批
		case APPROVAL_LIST_NO_APPROVAL:
		{
			// A non-empty page resets the notice counter to 0 and clears notice type 6; an empty
			// page only ends the refresh with false.
			items = (List) results[0];
			if (items != null && items.size() > 0) {
				approvalList.finishRefresh(true);
				updateNoticeBadge(true);
				ContentUtils.clearNoticeType6();
			} else {
				approvalList.finishRefresh(false);
			}
			loadingView.setVisibility(View.GONE);
			approvalList.setVisibility(View.VISIBLE);
			// If the reply arrives before loadNotApproval built an adapter, one is created around
			// an empty list and then filled by replaceItems.
			if (notApprovalAdapter == null) {
				notApprovalAdapter = new TalkAdapter3(new ArrayList(), this, true);
			}
			// Only the pending adapter has its refresh lock cleared before its items are replaced.
			notApprovalAdapter.setRefreshLocked(false);
			notApprovalAdapter.replaceItems(items);
			approvalList.setAdapter(notApprovalAdapter);
			storeSelectedId(0);
			break;
		}
		
		// 已审批
		case APPROVAL_LIST_APPROVAL: {
			// Same flow as the pending list but with no badge or notice handling.
			items = (List) results[0];
			if (items != null && items.size() > 0) {
				approvalList.finishRefresh(true);
			} else {
				approvalList.finishRefresh(false);
			}
			loadingView.setVisibility(View.GONE);
			approvalList.setVisibility(View.VISIBLE);
			if (approvedAdapter == null) {
				approvedAdapter = new TalkAdapter3(new ArrayList(), this, true);
			}
			approvedAdapter.replaceItems(items);
			approvalList.setAdapter(approvedAdapter);
			storeSelectedId(1);
			break;
		}
		
		// Hides the footer progress bar, toasts when the page is empty, restores the "more"
		// caption, then appends the page to both the cache and the adapter.
		case APPROVAL_LIST_NO_APPROVAL_MORE: {
			items = (List) results[0];
			if (moreProgress != null) {
				moreProgress.setVisibility(View.GONE);
			}
			if (items == null || items.size() == 0) {
				UserApp.showShortToast(this, "已经没有更多内容");
			}
			
			// 复原标题
			TextView title = (TextView) findViewById(R.id.more_item);
			if (title != null) {
				title.setText(R.string.more);
			}
			
			// items keeps pointing at the new page only, so the next load-more uses its last id;
			// for example, a page ending with id 40 makes the next request send id=40.
			cacheItems(items, APPROVAL_LIST_NO_APPROVAL_MORE);
			if (items != null) {
				notApprovalAdapter.appendItems(items);
			}
			storeSelectedId(0);
			break;
		}
			
		case APPROVAL_LIST_APPROVAL_MORE: {
			items = (List) results[0];
			if (moreProgress != null) {
				moreProgress.setVisibility(View.GONE);
			}
			if (items == null || items.size() == 0) {
				UserApp.showShortToast(this, "已经没有更多内容");
			}
			
			// 复原标题
			TextView title = (TextView) findViewById(R.id.more_item);
			if (title != null) {
				title.setText(R.string.more);
			}
			
			cacheItems(items, APPROVAL_LIST_APPROVAL_MORE);
			if (items != null) {
				approvedAdapter.appendItems(items);
			}
			storeSelectedId(1);
			break;
		}
		}
	}

	@Override
	public final void releaseResources() {

	}
	
	/********************加载更多*****************************/
	
	// 加载更多时，将新数据追加到列表缓存
	private static void cacheItems(List items, int type) {
		switch (type) {
		case APPROVAL_LIST_NO_APPROVAL_MORE:
			List oldItems = (List) WeiXunHelper.loadCachedInfo(MyApp
					.getInstance().getUserId(), "user_not_approval");
			if (oldItems != null && oldItems.size() > 0) {
				if (items != null) {
					oldItems.addAll(items);
				}
				items = oldItems;
			}
			WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(), "user_not_approval", items);
			break;

		case APPROVAL_LIST_APPROVAL_MORE:
			List oldItems2 = (List) WeiXunHelper.loadCachedInfo(MyApp
					.getInstance().getUserId(), "user_approval");
			if (oldItems2 != null && oldItems2.size() > 0) {
				if (items != null) {
					oldItems2.addAll(items);
				}
				items = oldItems2;
			}
			WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(), "user_approval", items);
			break;
		default:
			break;
		}
	}

	// 加载更多未处理审批数据
	protected final void loadMoreNotApproval() {
		// Does nothing when items has no last entry; otherwise it sends the first-page parameters
		// plus the last item's id as the "id" cursor.
		if(WeiXunHelper.getLastTalk(items) != null) {
			Map Inparam = new HashMap();
			Inparam.put("lt"      , "4");   
			Inparam.put("t"       , "45");
			Inparam.put("spStatus", "1");
			Inparam.put("mbType", "8");    
			Inparam.put("id", WeiXunHelper.getLastTalk(items).getId());  
			
			MainServices.addTask(new IndexedMap(
					APPROVAL_LIST_NO_APPROVAL_MORE, Inparam));
		}
	}
	
	// 加载更多已处理审批数据
	protected final void loadMoreApproved() {
		if(WeiXunHelper.getLastTalk(items) != null) {
			Map Inparam = new HashMap();
			Inparam.put("lt"      , "4");   
			Inparam.put("t"       , "45");
			Inparam.put("spStatus", "2");
			Inparam.put("mbType", "8");    
			Inparam.put("id", WeiXunHelper.getLastTalk(items).getId());  
			
			MainServices.addTask(new IndexedMap(
					APPROVAL_LIST_APPROVAL_MORE, Inparam));
		}
	}
	
	/**
	 * Built during field initialisation, before onCreate runs; onCreate attaches the first
	 * listener to the processed tab views and the second to the pending tab views.
	 */
	OnClickListener approvedClickListener   = new ApprovalTabClickListener(this);
	OnClickListener notApprovalClickListener =new ApprovalSecondTabClickListener(this);
	
	// 设置新消息提示
	private void updateNoticeBadge(boolean reset) {
		if (reset)
			MyApp.getInstance().putCityInfo(
					"NOTICE_NUM6", Integer.valueOf(0));
		ContentUtils.setBadgeCount(
				ContentUtils.getNoticeNum6(), noticeBadge, true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or those lookups return null.
		setContentView(R.layout.act_approval_list);
		
		((TextView)findViewById(R.id.more_title)).setText("审批");
		findViewById(R.id.btn_fanhui).setOnClickListener(new ApprovalCloseClickListener(this));
		
		notApprovalLayout = (LinearLayout) findViewById(R.id.ly_not_approval);
		approvedLayout = (LinearLayout) findViewById(R.id.ly_approvaled);
		
		notApprovalButton = (Button) findViewById(R.id.btn_not_approval);
		approvedButton = (Button) findViewById(R.id.btn_approvaled);
		approvalList = (PullToRefreshListView) findViewById(R.id.list_approval);
		loadingView = findViewById(R.id.layout_tjprogress);
		
		notApprovalLayout.setOnClickListener(notApprovalClickListener);
		approvedLayout.setOnClickListener(approvedClickListener);
		notApprovalButton.setOnClickListener(notApprovalClickListener);
		approvedButton.setOnClickListener(approvedClickListener);
		
		approvalList.setOnRefreshListener(new ApprovalRefreshListener(this));
		approvalList.setOnItemClickListener(new ApprovalItemClickListener(this));
		
		// 设置消息提示对象
		noticeBadge = new BadgeView(this, (View) findViewById(R.id.ly_not_approval_noticenum));
		updateNoticeBadge(false);
		
		// 待审批
		if(showNotApproval) {
			loadNotApproval();
		}
		else {
			loadApproved();
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity and consumes the event; other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	

}
