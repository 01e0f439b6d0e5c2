/*
 * Shows a paged list of Talk items related to one entity given by the mbType, mbId and mbName
 * intent extras. onCreate reads the extras, builds a one-element JSON search array, wires the list
 * and buttons, and queues the first load as task 135. onResume shows a cached list under a key
 * built from mbType and mbId and starts a refresh when that cache has expired; with no cache it
 * queues a load. Async results reach handleResults, dispatched on the task id in results[1].
 * Failures reach handleResult and cancellations reach releaseResources. lastTalkId is the paging
 * cursor; refreshMode and suppressRefreshToast decide whether a finished refresh shows a success
 * toast.
 */
package com.lorrazo.weexun.ui.oa;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.ui.ContentActivity;
import com.lorrazo.weexun.ui.WriteNewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 相关轻讯列表界面
 * 
 */
public class RelateQcentActivity extends BaseActivity {

    LayoutInflater inflater14;
    PullToRefreshListView listView;
    View progressLayout;
    ProgressBar progressBar;
    /**
     * lastTalkId is sent as "id" by requestMoreRelated; it is -1 until a loaded page yields a last
     * Talk, and is reset to -1 by an empty page.
     */
    int lastTalkId = -1, mbType, mbId;
    String mbName;
    String searchJson;
    private int refreshMode = 0; // 1 while a pull-to-refresh request is pending
    /**
     * Set when a failure arrives for task 83, so the next successful user refresh skips its
     * success toast; cleared after that refresh.
     */
    private boolean suppressRefreshToast;
    private TalkAdapter3 adapter;
    public ProgressDialog progressDialog = null;
    /**
     * From the "comeFromTab" extra: when true the bottom bar is hidden and Back finishes the
     * parent activity.
     */
    boolean comeFromTab = false;
    boolean refreshOnStart;

    /**
     * Defaults only; onCreate overwrites the entity fields from the intent.
     */
    public RelateQcentActivity() {
        super();
        lastTalkId = -1;
        mbType = 0;
        mbId = 0;
        mbName = "";
        refreshOnStart = false;
        searchJson = "";
        this.refreshMode = 0;
        suppressRefreshToast = false;
        progressDialog = null;
    }

    /**
     * Starts WriteNewActivity with fixed write_param 9 and attendanceType 0; the caller supplies
     * the title, send type, hint and link.
     */
    static void startWriteNew(RelateQcentActivity activity, String title, String sendType, String hint, String link) {
        Intent intent = new Intent(activity, WriteNewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("write_param", 9);
        intent.putExtra("sendtype", sendType);
        intent.putExtra("attendanceType", 0);
        intent.putExtra("editTextHint", hint);
        intent.putExtra("link", link);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_senttome_list);
        mbId = this.getIntent().getIntExtra("mbId", 0);
        mbType = this.getIntent().getIntExtra("mbType", 0);
        comeFromTab = this.getIntent().getBooleanExtra("comeFromTab", false);
        // getStringExtra returns null when the extra is absent.
        mbName = this.getIntent().getStringExtra("mbName");
        final TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("相关轻讯");// 标题文字
        Button qcent_btn = (Button) findViewById(R.id.btn_menu);
        qcent_btn.setText("发起");
        qcent_btn.setVisibility(View.VISIBLE);
        // Builds a one-element array; for mbId 7, mbName "A" and mbType 2 the result is
        // [{"searchValue":7,"strValue":"A","type":2}]. A JSONException only prints a stack trace.
        JSONStringer searchJsonBuff = new JSONStringer();
        try {
            searchJsonBuff.array();
            searchJsonBuff.object();
            searchJsonBuff.key("searchValue");
            searchJsonBuff.value(mbId);
            searchJsonBuff.key("strValue");
            searchJsonBuff.value(mbName);
            searchJsonBuff.key("type");
            searchJsonBuff.value(mbType);
            searchJsonBuff.endObject();
            searchJsonBuff.endArray();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        searchJson = searchJsonBuff.toString();
        qcent_btn.setOnClickListener(new RelateQcentShareClickListener(this));
        findViewById(R.id.btn_fanhui).setOnClickListener(
                new RelateQcentBackClickListener(this));

        refreshOnStart = getIntent().getBooleanExtra("refresh", false);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("操作中请稍后....");
        inflater14 = LayoutInflater.from(this);

        listView = (PullToRefreshListView) findViewById(R.id.list_tjweixun);
        progressLayout = findViewById(R.id.layout_tjprogress);
        listView.setOnItemClickListener(new RelateQcentItemClickListener(this));
        listView.setOnRefreshListener(new RelateQcentRefreshListener(this));
        adapter = new TalkAdapter3(new ArrayList(), this, true);
        listView.setAdapter(adapter);
        ContentUtils.refreshAdapterWithDialog(this, adapter, progressDialog);

        // Replaces the back listener set above, since a View keeps only one click listener.
        findViewById(R.id.btn_fanhui).setOnClickListener(new RelateQcentFinishClickListener(this));

        // This load always runs; onResume queues another only when no cached list exists.
        requestRelatedList();
        // 屏蔽底部操作栏
        if (comeFromTab) {
            View bottomBar = findViewById(R.id.layout_tj_bar);
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Task 135 with t=45 and lt=4 for the current entity; its result is handled in case 135.
     */
    private void requestRelatedList() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("mbType", mbType);
		paramsMap.put("mbId", mbId);
		paramsMap.put("t", 45);
		paramsMap.put("lt", 4);
		MainServices.addTask(new IndexedMap(135, paramsMap));
    }
//---------------------------------处理异步查询的结果--------------------------
	@Override
	public final void handleResults(Object...results){
		// results[1] carries the task id and results[0] the payload, whose type depends on the
		// task.
		int taskId = (int)results[1];
		switch(taskId){
		case 135:
			progressLayout.setVisibility(View.GONE);
			List talkList = (List) results[0];
			adapter.replaceItems(talkList);
			// lastId stays -1 when the list is empty or getLastTalk returns null, and that value
			// becomes the new paging cursor.
			int lastId = -1;
			if (talkList.size() > 0) {
	        	Talk lastTalk = WeiXunHelper.getLastTalk(talkList);
	        	if(lastTalk != null) {
		        	lastId = lastTalk.getId();
	        	}
	        }
			listView.finishRefresh(true);
			// refreshMode is 1 only after refreshRelated queued the request, so the onCreate load
			// never shows the success toast.
			if(refreshMode == 1){
				if(!suppressRefreshToast){
					UserApp.showAppShortToast(this.getResources().getString(R.string.refresh_success));
				}
				suppressRefreshToast = false;
				refreshMode = 0;
			}
			lastTalkId = lastId;
			break;
		case 136:
			if(progressBar != null)
				progressBar.setVisibility(View.GONE);
			TextView more = (TextView)this.findViewById(R.id.more_item);
			if(more!=null) 
				more.setText(R.string.more);
			List morelist = (List) results[0];
			int loadLast = -1;
			// A non-empty page is appended and moves the cursor to its last Talk; an empty page
			// shows the no-more toast and resets the cursor to -1.
			if (morelist.size() > 0) {
	        	Talk lastTalk = WeiXunHelper.getLastTalk(morelist);
	        	if(lastTalk != null) {
	        		loadLast = lastTalk.getId();
	        	}
	        	
				adapter.appendItems(morelist);
			} else {
				MyApp.showAppShortToast(this.getResources().getString(R.string.no_more_message));
			}
			lastTalkId = loadLast;
			break;
		case 17:
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog.cancel();
			}
			Map mapData = (Map) results[0];
			// A result of 0 means success; op 1 shows the N_Str0013 text plus msg, and any other
			// op prefixes "取消". Either success restarts the refresh.
			int operate = (Integer) mapData.get("result");
			if (operate == 0) {
				int recid = (Integer) mapData.get("op");
				String resi = MyApp.getInstance().getApplicationContext().getString(R.string.N_Str0013);
				if (recid == 1) {
					UserApp.showAppShortToast(resi + mapData.get("msg"));
				} else {
					UserApp.showAppShortToast("取消" + resi + mapData.get("msg"));
				}
				listView.startRefresh();
			}
			break;
		case 18: //点赞
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog.cancel();
			}
			mapData = (Map) results[0];
			// resultCode 0 shows a success toast and refreshes; any other code shows the msg text
			// from the payload.
			int st = (Integer) mapData.get("resultCode");
			String msg = mapData.get("msg").toString();
			if (st == 0) {
				UserApp.showAppShortToast("成功赞一个");
				listView.startRefresh();
			} else {
				UserApp.showAppShortToast(msg);
			}
			break;
		case 42:
			// Only event type 24 triggers a refresh; with no network the list's refresh is ended
			// as failed and the method returns.
			int type = (Integer) ((Map) results[0]).get("type");
			if (type == 24) {
				if (!NetworkChecker.isNetworkAvailable(this)) {
					listView.finishRefresh(false);
					return;
				}
				listView.startRefresh();
			}
			break;
		case 59:
			progressLayout.setVisibility(View.GONE);
			if (progressDialog != null)
				progressDialog.dismiss();
			// A null Talk returns after the progress views are hidden; otherwise ContentActivity
			// opens with intentFrom 1.
			Talk talk = (Talk) results[0];
			if (talk == null)
				return;
			Intent intentInner = new Intent(this, ContentActivity.class);
			intentInner.putExtra("talk", talk);
			intentInner.putExtra("intentFrom", 1);
			this.startActivity(intentInner);
			break;
		case 74:
			Map mapData0 = (Map)results[0];
			String pinfo = "";
			// result is compared through its string form, so both Integer 0 and "0" trigger a
			// refresh; a missing map or key leaves pinfo empty.
			if(mapData0!=null && mapData0.get("result")!=null){
				pinfo = mapData0.get("result").toString();
			}
			if("0".equals(pinfo)){
				listView.startRefresh();
			}
			break;
		}
	}

	//-----------------------异步查询后的失败处理---------
	@Override
	public final void handleResult(Object result){
		// Failure path: every progress indicator is hidden first. The payload map may carry a
		// taskId: 65 shows error_msg5 and 83 sets suppressRefreshToast.
		if(progressLayout!= null)
			progressLayout.setVisibility(View.GONE);
		if(progressBar!= null)
			progressBar.setVisibility(View.GONE);
		if (progressDialog != null)
			progressDialog.dismiss();
		int taskId = -1;
		Map mapData = (Map) result;
		if(mapData!=null && mapData.get("taskId")!=null){
			taskId = (Integer) mapData.get("taskId");
			if (taskId == 65) {
				UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg5));
			}
			if(taskId == 83)
			{
				suppressRefreshToast = true;
			}
		}
		
		// The list's refresh ends as failed whatever the task id.
		listView.finishRefresh(false);
	}
	// 取消处理
	@Override
	public final void releaseResources(){
		// Cancellation hides the same indicators as the failure path and ends the refresh as
		// failed.
		if(progressLayout!= null)
			progressLayout.setVisibility(View.GONE);
		if(progressBar!= null)
			progressBar.setVisibility(View.GONE);
		if (progressDialog != null)
			progressDialog.dismiss();
		listView.finishRefresh(false);
	}
	
	@Override
	public final void refreshData() {
		// Only acts when offline, ending the refresh as failed and hiding the progress layout.
		if (!NetworkChecker.isNetworkAvailable(this)) {
			progressLayout.setVisibility(View.GONE);
			listView.finishRefresh(false);
		}
	}
	
	//加载更多
	public final void requestMoreRelated(){
		// Next page after lastTalkId, as task 136 with t=5 and lt=4; the result is appended in
		// case 136.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("mbType", mbType);
		paramsMap.put("mbId", mbId);
		paramsMap.put("id", this.lastTalkId);
		paramsMap.put("t", 5);
		paramsMap.put("lt", 4);
		MainServices.addTask(new IndexedMap(136, paramsMap));
    }
	public final void refreshRelated(){
		// 首先判断一下网络是否链接，不是就返回无网络提示
		if (!NetworkChecker.isNetworkAvailable(this)) {
			UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg4));
			progressLayout.setVisibility(View.GONE);
			listView.finishRefresh(false);
		} else {
			// refreshMode is set so case 135 knows this load came from a user refresh.
			requestRelatedList();
			refreshMode = 1;
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back closes the parent when opened from a tab, otherwise just this activity; Menu is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (comeFromTab) {
                getParent().finish();
            } else {
                finish();
            }
            handled = true;

        } else if (keyCode == KeyEvent.KEYCODE_MENU) {

            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses any progress dialog still showing from an earlier operation.
        if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The cache key joins the prefix with mbType and mbId; mbType 2 and mbId 15 give
		// "relate_qcent215".
		List cachedList = (List)WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(), "relate_qcent"+String.valueOf(mbType)+ String.valueOf(mbId));
		if (cachedList != null) {
			adapter.replaceItems(cachedList);
			if (cachedList.size() > 0) {
            	// The paging cursor resumes from the cached list's last valid Talk id.
            	lastTalkId = ContentUtils.getLastValidTalkId(cachedList);
	        }
            progressLayout.setVisibility(View.GONE);
		}
		// 列表是否有缓存，有则显示缓存，无则查询
        if (cachedList == null) {
        	// No cache: queue a load and show the progress layout until case 135 hides it.
        	requestRelatedList();
            progressLayout.setVisibility(View.VISIBLE);
        } else {
        	Long lastCachedTime = WeiXunHelper.getCachedInfoTime(MyApp.getInstance().getUserId(), "relate_qcent" +String.valueOf(mbType)+ String.valueOf(mbId));
        	
            // The refresh runs only when ContentUtils.isCacheExpired returns true for the cache
            // time. That time must be non-null whenever a cached list exists.
            boolean needRefresh = ContentUtils.isCacheExpired(lastCachedTime.longValue());
            if(needRefresh){
	            listView.startRefresh();
            }
        }
    }
    

}
