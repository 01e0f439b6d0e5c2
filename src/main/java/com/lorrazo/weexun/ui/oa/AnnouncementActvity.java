/*
 * Shows a pull-to-refresh list of announcements, backed by a per-user cache. Requests go through
 * MainServices.addTask with code 111 for a full load and 113 for the next page. Replies come back
 * to handleResults keyed by the action code in results[1], and other codes there open an item
 * (59), refresh after an operation (15, 74, 17) or report a like (18). onResume first shows cached
 * items, then decides whether to reload.
 */
package com.lorrazo.weexun.ui.oa;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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
import com.lorrazo.weexun.ui.ContentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公告
 * 
 */
public class AnnouncementActvity extends BaseActivity {
	PullToRefreshListView listView;
	/**
	 * Holds the most recently received page, which loadMoreAnnouncements uses as its paging
	 * cursor.
	 */
	List announcements;
	TalkAdapter3 announcementAdapter;
	View progressLayout;
	ProgressDialog progressDialog;

	// 以当前列表最后一条的 id 加载更多
	void loadMoreAnnouncements() {
		// An empty or unset list gives no last item, so no page is requested.
		if (WeiXunHelper.getLastTalk(announcements) != null) {
			Map tempHash = new HashMap();
			tempHash.put("lt", "0");
			tempHash.put("t", "45");
			tempHash.put("blogType", "1");
			tempHash.put("id", WeiXunHelper.getLastTalk(announcements).getId());
			MainServices.addTask(new IndexedMap(113, tempHash));
		}
	}

	/**
	 * With no id, this request fetches the first page.
	 */
	static void loadAnnouncements() {
		Map tempHash = new HashMap();
		tempHash.put("lt", "0");
		tempHash.put("t", "45");
		tempHash.put("blogType", "1");
		MainServices.addTask(new IndexedMap(111, tempHash));
	}

	@Override
	public final void refreshData() {

	}

	@Override
	public final void handleResult(Object result) {

	}

	@Override
	public final void handleResults(Object... results) {
		progressLayout.setVisibility(View.GONE);
		Integer action = (Integer) results[1];
		if (action == 111) {
			if (results[0] != null) {
				announcements = (List) results[0];
				// The adapter is created empty on first use, and replaceItems then fills it.
				if (announcementAdapter == null)
					announcementAdapter = new TalkAdapter3(new ArrayList(),
							this, true, 4.0f);
				announcementAdapter.replaceItems(announcements);
				// A non-empty result ends the refresh as successful and clears the type 8 notice,
				// while an empty one ends it as unsuccessful.
				if (announcements.size() > 0) {
					listView.finishRefresh(true);
					ContentUtils.clearNoticeType8();
				} else {
					listView.finishRefresh(false);
				}
				listView.setAdapter(announcementAdapter);
				ContentUtils.refreshAdapterWithDialog(this, announcementAdapter,
						progressDialog);
			}
		} else if (action == 59) {// 跳转到内容页面
			Intent goToContent = new Intent(this, ContentActivity.class);
			goToContent.putExtra("talk", (Talk) results[0]);
			startActivity(goToContent);
		} else if (action == 113) {
			// The new page is appended and becomes the paging cursor's list.
			announcements = (List) results[0];
			announcementAdapter.appendItems(announcements);
		} else if (action == 15 || action == 74) {
			Map msgMap = (Map) results[0];
			String msg = "";
			if (msgMap != null && msgMap.get("result") != null) {
				msg = msgMap.get("result").toString();
			}
			if ("0".equals(msg)) {
				listView.startRefresh();
			}
		} else if (action == 17) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog.cancel();
			}
			Map removeRet = (Map) results[0];
			// op 1 shows the plain success toast, and any other op adds a "取消" prefix.
			int resultCode = (Integer) removeRet.get("result");
			if (0 == resultCode) {// 成功！
				if (((Integer) removeRet.get("op")).intValue() == 1)
					UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
							.getString(R.string.N_Str0013)
							+ removeRet.get("msg"));
				else
					UserApp.showAppShortToast("取消"
							+ MyApp.getInstance().getApplicationContext().getString(
									R.string.N_Str0013) + removeRet.get("msg"));
				listView.startRefresh();
			}
		} else if (action == 18) {// 点赞返回
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog.cancel();
			}
			Map removeRet = (Map) results[0];
			// This reply uses the "resultCode" key, while action 17 uses "result".
			int resultCode = (Integer) removeRet.get("resultCode");
			String resultPar = removeRet.get("msg").toString();
			if (0 == resultCode) {
				UserApp.showAppShortToast("成功赞一个");
				listView.startRefresh();
			} else {
				UserApp.showAppShortToast(resultPar);
			}

		}

	}

	@Override
	public final void releaseResources() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_announcement_list);
		((TextView) this.findViewById(R.id.more_title)).setText("公告");
		findViewById(R.id.btn_fanhui).setOnClickListener(
				new AnnouncementCloseClickListener(this));

		// A single dialog is created here and reused by every handleResults branch that dismisses
		// it.
		this.progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("操作中请稍后....");
		this.listView = (PullToRefreshListView) findViewById(R.id.list_announcement);
		this.progressLayout = (View) this
				.findViewById(R.id.layout_tjprogress);
		listView.setOnItemClickListener(new AnnouncementItemClickListener(this));
		listView.setOnRefreshListener(new AnnouncementRefreshListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cached announcements are shown first. With no cache entry at all, a full load starts
		// with the loading layout. With a cached entry, a pull refresh runs only when
		// isCacheExpired returns true for its time.
		List tmpList = (List) WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(), "user_announcement");
		if (tmpList != null && tmpList.size() > 0) {
			progressLayout.setVisibility(View.GONE);
			announcements = tmpList;
			if(announcementAdapter == null){
				announcementAdapter = new TalkAdapter3(tmpList, this, true,
						4.0f);
				listView.setAdapter(announcementAdapter);
			} else
				announcementAdapter.replaceItems(tmpList);
			ContentUtils.refreshAdapterWithDialog(this,
					announcementAdapter, progressDialog);
		}

		// An empty cached list is neither displayed nor fully reloaded, but it still goes through
		// the expiry check below.
		if (tmpList == null) {
			loadAnnouncements();
			progressLayout.setVisibility(View.VISIBLE);
		} else {
			Long time = WeiXunHelper.getCachedInfoTime(MyApp.getInstance().getUserId(), "user_announcement");
			if (ContentUtils.isCacheExpired(time.longValue()))
				listView.startRefresh();
		}
	}

}
