/*
 * Shows the user's "related to me" talks in a pull-to-refresh list. loadRelateList, run on every
 * resume, fills the list from the "pl_new" cache. If there is no cache, it queues task 84 and
 * shows the progress view. Otherwise it posts a type-25 refresh message when the intent asked for
 * a refresh, a notice count is positive, or the cache is older than one hour. Task 84 replaces the
 * list, 86 appends a further page, 128 opens a talk in ContentActivity, 22 reloads from the cache,
 * and 42 with type 25 starts a pull refresh.
 */
package com.lorrazo.weexun.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.TalkAdapter;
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

public class RelateToMeActivity extends BaseActivity {
	View progressLayout;
	ProgressBar progressBar;
	LayoutInflater inflater7;
	PullToRefreshListView listView;
	private TalkAdapter adapter;
	int lastId = -1;
	long lastTimeStamp = -1;
	/**
	 * Set to 1 by onRefresh. The next task-84 result then shows the success toast, unless
	 * suppressRefreshToast is set, and clears both flags.
	 */
	private int refreshFlag = 0;
	public ProgressDialog progressDialog = null;
	/**
	 * Set when task 84 reports an error through handleResult, so the next successful refresh shows
	 * no success toast.
	 */
	private boolean suppressRefreshToast = false;
	// 如果本地缓存存在，并直接从缓存读取，此时还需要刷新，那么就使用该变量为true.
	boolean refreshOnResume = false;

	/**
	 * The age limit is 60 * 60 * 1000 = 3,600,000 ms, so a cache saved more than an hour ago
	 * triggers a refresh. The intent's refresh request is used only once and adds a 1500 ms delay
	 * to the posted message.
	 */
	private void loadRelateList() {
		List list = new ArrayList();
		list = (List) MyApp.getCacheList("pl_new");
		if (list != null) {
			adapter.replaceItems(list);
			Talk objectTmp = (Talk) WeiXunHelper.getLastTalk(list);
			if (objectTmp != null) {
				lastTimeStamp = objectTmp.getTimeStamp();
			}
			progressLayout.setVisibility(View.GONE);

		}
		if (list == null) {
			requestRelateList();
			progressLayout.setVisibility(View.VISIBLE);
		} else if (refreshOnResume || ContentUtils.getNoticeNum1() > 0
				|| MyApp.isTimedOut(WeiXunHelper.getCacheTime("pl_new").longValue(), 60 * 60 * 1000)) {
			Map params = new HashMap();
			params.put("type", 25);
			if (refreshOnResume) {
				refreshOnResume = false;
				params.put("delay", 1500);
			}
			MainServices.postTask(params);
		}
	}

	private static void requestRelateList() {
		// Task 84 carries no parameters; its reply is handled by handleResults case 84.
		MainServices.addTask(new IndexedMap(84,
				null));
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final void refreshData() {
		// Only the offline case is handled: the progress view is hidden and the refresh ends with
		// false.
		if (!NetworkChecker.isNetworkAvailable(this)) {
			progressLayout.setVisibility(View.GONE);
			listView.finishRefresh(false);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleResult(Object result) {
		if (progressLayout != null) {
			progressLayout.setVisibility(View.GONE);
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}

		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		Map params = (Map) result;
		if (params != null && params.get("taskId") != null) {
			int taskId = (Integer) params.get("taskId");
			if (taskId == 65) {
				UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
						.getString(R.string.error_msg5));
			}
			if (taskId == 84) {
				this.suppressRefreshToast = true;
			}
			if (taskId == 86) {
				TextView more = (TextView) findViewById(R.id.more_item);
				if (more != null) {
					more.setText(R.string.more);
				}
			}

		}

		listView.finishRefresh(false);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleResults(Object... results) {
		int taskId = (Integer) results[1];
		switch (taskId) {

		case 22:
			loadRelateList();
			break;
		case 84: {

			progressLayout.setVisibility(View.GONE);
			List<Talk> tklist = null;
			tklist = (List<Talk>) results[0];
			// Replaces the whole list; lastTimeStamp is updated only when the result has a last
			// talk.
			adapter.replaceItems(tklist);
			if (tklist.size() > 0) {
				Talk objectTmp = (Talk) WeiXunHelper.getLastTalk(tklist);
				if (objectTmp != null) {
					lastTimeStamp = objectTmp.getTimeStamp();
				}
			}

			listView.finishRefresh(true);

			if (refreshFlag == 1) {
				if (!suppressRefreshToast) {
					UserApp.showAppShortToast(getResources().getString(
							R.string.refresh_success));
				}
				suppressRefreshToast = false;
				refreshFlag = 0;
			}

			ContentUtils.updateNoticeType1(false);
			break;
		}
		case 128:
			progressLayout.setVisibility(View.GONE);
			if (progressDialog != null)
				progressDialog.dismiss();
			Talk talkContent = (Talk) results[0];
			if (talkContent != null) {
				// REORDER_TO_FRONT brings an existing ContentActivity forward instead of stacking
				// another copy; intentFrom 1 is passed along with the talk.
				Intent intent = new Intent(this, ContentActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("talk", talkContent);
				intent.putExtra("intentFrom", 1);
				startActivity(intent);
			}
			break;

		case 42:
			Map paramsMood = (Map) results[0];
			// Only type 25 starts a pull refresh, and only with a network; offline it just ends
			// the refresh.
			switch ((Integer) paramsMood.get("type")) {
			case 25:
				if (!NetworkChecker.isNetworkAvailable(this)) {
					listView.finishRefresh(false);
				} else
					listView.startRefresh();
			default:
			}
			break;

		case 86:
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}

			TextView more = (TextView) findViewById(R.id.more_item);
			if (more != null) {
				more.setText(R.string.more);
			}
			List<Talk> tklistNewest = new ArrayList<Talk>();
			tklistNewest = (List<Talk>) results[0];

			// A non-empty page is appended after the current items. An empty page leaves the list
			// as it is and shows a "no more" toast.
			if (tklistNewest.size() > 0) {

				Talk objectTmp = (Talk) WeiXunHelper.getLastTalk(tklistNewest);

				if (objectTmp != null) {
					lastTimeStamp = objectTmp.getTimeStamp();
				}

				adapter.appendItems(tklistNewest);

			} else {
				MyApp.showAppShortToast(getResources().getString(
						R.string.no_more_message));
			}

			break;

		default:
			break;
		}
	}

	@Override
	public final void releaseResources() {
		if (progressLayout != null) {
			progressLayout.setVisibility(View.GONE);
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		listView.finishRefresh(false);
	}

	public final void onRefresh() {
		// Offline, this shows a toast and stops the refresh. Otherwise it queues task 84 and marks
		// it so that its result shows the success toast.
		if (!NetworkChecker.isNetworkAvailable(this)) {
			UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
					.getString(R.string.error_msg4));
			progressLayout.setVisibility(View.GONE);
			listView.finishRefresh(false);
		} else {
			requestRelateList();
			refreshFlag = 1;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_relatetome_list);

		// Read once here; loadRelateList clears it after its first use.
		refreshOnResume = getIntent().getBooleanExtra("refresh", false);

		inflater7 = LayoutInflater.from(this);

		listView = (PullToRefreshListView) findViewById(R.id.list_tjweixun);
		progressLayout = findViewById(R.id.layout_tjprogress);

		listView.setOnItemClickListener(new RelateItemClickListener(this));
		listView.setOnRefreshListener(new RefreshCallback2(this));

		// 与我相关
		adapter = new TalkAdapter(new ArrayList<Talk>(), this);
		listView.setAdapter(adapter);

		findViewById(R.id.btn_fanhui).setOnClickListener(
				new BackClickListener(this));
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
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes any dialog still showing from before the pause, then reloads from the cache.
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		loadRelateList();
	}
}
