/*
 * Shows a pull-to-refresh list of talks. The list is fed by background tasks queued through
 * MainServices, and handleResults answers each one by its numeric task id. Task 83 fills the whole
 * list and 85 appends older items, while other ids report actions whose success triggers a fresh
 * pull. onResume shows the cached list when it exists, and it queues a reload when there is none,
 * when a refresh was asked for, when notices are pending or when the cache is over an hour old.
 * refreshPending and refreshDone together decide whether a manual refresh ends with a success
 * toast.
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

public class SentToMeActivity extends BaseActivity {
	PullToRefreshListView listView;
	ProgressBar progressBar;
	View progressLayout;
	/**
	 * lastTimeStamp and lastId track the last talk of the most recent load or append; -1 means
	 * nothing has loaded yet.
	 */
	long lastTimeStamp = -1;
	int lastId = -1;
	private TalkAdapter3 adapter;
	LayoutInflater inflater9;

	private int refreshPending = 0;// 标记更新操作是来自动更新或刷新操作
	public ProgressDialog progressDialog = null;
	private boolean refreshDone = false;// 标记刷新任务是否出错
	/**
	 * Set from the "refresh" intent extra and cleared on its first use in onResume, so the delayed
	 * reload is posted only once.
	 */
	boolean refreshRequested = false;

	/**
	 * Queues task 83, whose result arrives in handleResults and replaces the whole list.
	 */
	private static void requestTalks() {
		IndexedMap task = new IndexedMap(83, null);
		MainServices.addTask(task);
	}

	@Override
	public final void refreshData() {
		if (!NetworkChecker.isNetworkAvailable(this)) {
			progressLayout.setVisibility(View.GONE);
			listView.finishRefresh(false);
		}
	}

	@Override
	public final void handleResult(Object result) {
		if (progressLayout != null) {
			progressLayout.setVisibility(View.GONE);
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (progressDialog != null)
			progressDialog.dismiss();
		@SuppressWarnings("unchecked")
		Map<String, Object> res = (Map<String, Object>) result;
		if (res != null) {
			if (res.get("taskId") != null) {
				int taskId = (Integer) res.get("taskId");
				// A task 65 failure gets a fixed error toast.
				if (taskId == 65) {
					UserApp.showAppShortToast(MyApp.getInstance()
							.getApplicationContext()
							.getString(R.string.error_msg5));
				}
				if (taskId == 83) {
					refreshDone = true;
				}
			}

		}
		listView.finishRefresh(false);

	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleResults(Object... results) {
		Talk talk = null;
		// results[0] is the payload and results[1] is the task id that selects the case.
		switch ((Integer) results[1]) {
		// Task 59 delivers a single talk, which opens in ContentActivity with intentFrom 1. A null
		// talk opens nothing.
		case 59:
			progressLayout.setVisibility(View.GONE);
			if (progressDialog != null)
				progressDialog.dismiss();
			talk = (Talk) results[0];
			if (talk != null) {
				Intent contentActivity = new Intent(SentToMeActivity.this,
						ContentActivity.class);
				contentActivity.putExtra("talk", talk);
				contentActivity.putExtra("intentFrom", 1);
				startActivity(contentActivity);
			}
			break;
		case 85:
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			TextView more_item = (TextView) findViewById(R.id.more_item);
			if (more_item != null) {
				more_item.setText(R.string.more);
			}
			// An empty page means there are no older items, so only a toast is shown and the
			// paging position stays put.
			List<Talk> newList = (List<Talk>) results[0];
			if (newList.size() > 0) {
				talk = WeiXunHelper.getLastTalk(newList);
				if (talk != null) {
					lastTimeStamp = talk.getTimeStamp();
					lastId = talk.getId();
				}
				adapter.appendItems(newList);
			} else {
				MyApp.showAppShortToast(getResources().getString(R.string.no_more_message));
			}
			break;
		case 83:
			progressLayout.setVisibility(View.GONE);
			List<Talk> talks = (List<Talk>) results[0];

			// This replaces rather than appends, so it is the full reload path.
			// finishRefresh(true) then closes the pull header as successful.
			adapter.replaceItems(talks);
			if (talks.size() > 0) {
				talk = WeiXunHelper.getLastTalk(talks);
				if (talk != null) {
					lastTimeStamp = talk.getTimeStamp();
					lastId = talk.getId();
				}
			}
			listView.finishRefresh(true);
			// Only refreshes started by refresh() toast. For example, refresh() sets
			// refreshPending to 1 and a failure result sets refreshDone; this branch then stays
			// silent but still resets both flags.
			if (refreshPending == 1) {
				if (!refreshDone)
					UserApp.showAppShortToast(getResources().getString(
							R.string.refresh_success));
				refreshDone = false;
				refreshPending = 0;
			}
			ContentUtils.updateNoticeType0(false);
			break;
		case 18:
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog.cancel();
			}
			Map<String, Object> res18 = (Map<String, Object>) results[0];
			int result = ((Integer) res18.get("resultCode"));
			String msg = res18.get("msg").toString();
			// A resultCode of 0 means success and reloads the list. Any other value shows the
			// server message.
			if (result == 0) {
				UserApp.showAppShortToast("成功赞一个");
				listView.startRefresh();
			} else {
				UserApp.showAppShortToast(msg);
			}
			break;
		case 42:
			Map<String, Object> res42 = (Map<String, Object>) results[0];
			// Only type 24, the same type onResume posts, leads to a reload, and when offline it
			// just closes the refresh header.
			switch ((Integer) res42.get("type")) {
			case 24:
				if (!NetworkChecker.isNetworkAvailable(this)) {
					listView.finishRefresh(false);
					return;
				}
				listView.startRefresh();
				return;
			default:
				return;
			}
		case 17:
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog.cancel();
			}
			Map<String, Object> res3 = (Map<String, Object>) results[0];
			// Only result 0 has any effect. Op 1 shows the plain message, any other op adds the
			// cancel prefix, and then the list reloads.
			if ((Integer) res3.get("result") == 0) {
				if ((Integer) res3.get("op") == 1) {
					UserApp.showAppShortToast(MyApp.getInstance()
							.getApplicationContext()
							.getString(R.string.N_Str0013)
							+ res3.get("msg"));
				} else {
					UserApp.showAppShortToast("取消"
							+ MyApp.getInstance().getApplicationContext()
									.getString(R.string.N_Str0013)
							+ res3.get("msg"));
				}
				listView.startRefresh();
			}
			break;
		case 74:
			Map<String, Object> res4 = (Map<String, Object>) results[0];
			// A missing map or result leaves the string empty, so only an explicit "0" triggers
			// the reload.
			String result1 = "";
			if (res4 != null && res4.get("result") != null) {
				result1 = res4.get("result").toString();
			}
			if ("0".equals(result1)) {
				listView.startRefresh();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public final void releaseResources() {
		// Closes every progress indicator and the refresh header when the activity gives up its
		// work.
		if (progressLayout != null) {
			progressLayout.setVisibility(View.GONE);
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (progressDialog != null)
			progressDialog.dismiss();
		listView.finishRefresh(false);
	}

	public final void refresh() {
		// When offline, this shows an error and closes the header. When online, it queues task 83
		// and marks the refresh as manual so its result toasts.
		if (!NetworkChecker.isNetworkAvailable(this)) {
			UserApp.showAppShortToast(MyApp.getInstance()
					.getApplicationContext()
					.getString(R.string.error_msg4));
			progressLayout.setVisibility(View.GONE);
			listView.finishRefresh(false);
		} else {
			requestTalks();
			refreshPending = 1;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_senttome_list);
		this.refreshRequested = getIntent().getBooleanExtra("refresh", false);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("操作中请稍后....");
		inflater9 = LayoutInflater.from(this);
		this.listView = (PullToRefreshListView) findViewById(R.id.list_tjweixun);
		this.progressLayout = findViewById(R.id.layout_tjprogress);
		listView.setOnItemClickListener(new SentToMeItemClickListener(this));
		listView.setOnRefreshListener(new SentToMeRefreshListener(this));

		this.adapter = new TalkAdapter3(new ArrayList<Talk>(), this, true);
		listView.setAdapter(adapter);
		ContentUtils.refreshAdapterWithDialog(this, adapter, progressDialog);
		findViewById(R.id.btn_fanhui).setOnClickListener(
				new SentToMeBackClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always finishes this screen rather than deferring to a parent.
			finish();
		} else
			ret = super.onKeyDown(keyCode, event);
		return ret;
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
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		// tj_data is the cached talk list. When present it is shown at once and the spinner is
		// hidden.
		List<Talk> talks = (List<Talk>) MyApp.getCacheList("tj_data");
		if (talks != null) {
			adapter.replaceItems(talks);
			progressLayout.setVisibility(View.GONE);
		}
		if (talks == null) {
			requestTalks();
			progressLayout.setVisibility(View.VISIBLE);
		} else {
			// 缓存超过一小时或有新通知时重新加载
			if (refreshRequested || ContentUtils.getNoticeNum0() > 0
					|| MyApp.isTimedOut(WeiXunHelper.getCacheTime("tj_data"), 3600000L)) {
				// 3600000 ms is one hour. The 1500 delay is attached only when the intent asked
				// for a refresh.
				Map param = new HashMap();
				param.put("type", 24);
				if (refreshRequested) {
					refreshRequested = false;
					param.put("delay", 1500);
				}
				MainServices.postTask(param);
			}
		}
	}
}
