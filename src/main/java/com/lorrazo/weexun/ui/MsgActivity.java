/*
 * Shows one message tab at a time in a single pull-to-refresh list. It keeps two adapters: one for
 * comment rows (tab 10) and one for talk rows on the other tabs. Each load first shows the cached
 * list, then queues a server task through MainServices when the cache is missing, stale or has
 * pending notices. Replies return through handleResults, keyed by task id. tabType decides which
 * adapter and which paging cursor a reply updates, so a full reload for a tab that is no longer
 * showing is dropped.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.TalkAdapter;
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

/**
 * Message centre (layout act_msg_list): tabs sent to me (tabType 13, task 8, cache tj_data),
 * comments (10, task 40, cache pl_new), all (23, task 3, cache all_data), ordered (24, task 45,
 * cache plintelligent_data) and praise (21, not available). Older pages come through task 29 (MsgItemClickListener2)
 * and are appended to the tab showing.
 */
public class MsgActivity extends BaseActivity {
	boolean wizpiEnabled;
	PullToRefreshListView listView;
	View progressLayout;
	View footerView;
	ProgressBar progressBar;
	TalkAdapter3 talkAdapter;
	TalkAdapter commentAdapter;
	/**
	 * Starts at 13 so that the loadTjTalks call in onCreate and its task 8 reply both land on the
	 * sent-to-me tab.
	 */
	int tabType = 13;
	int noticeTab = 0;
	/**
	 * These are the paging cursors, one id and time pair per tab, taken from the last talk of the
	 * latest list; -1 means nothing has been shown yet, and the comments tab keeps only a time.
	 */
	int tjOldestId = -1;
	long tjOldestTime = -1;
	long plOldestTime = -1;
	int allOldestId = -1;
	long allOldestTime = -1;
	int paixuOldestId = -1;
	long paixuOldestTime = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_msg_list);
		// Feature flags in this class compare the resource text with "true" exactly, so any other
		// text counts as off.
		wizpiEnabled = getString(R.string.enable_wizpi).equals("true");

		listView = (PullToRefreshListView) findViewById(R.id.list_tjweixun);
		progressLayout = findViewById(R.id.layout_tjprogress);
		// Both adapters exist before the first load because showList and handleResults write into
		// them without null checks.
		talkAdapter = new TalkAdapter3(new ArrayList<Talk>(), this, true);
		commentAdapter = new TalkAdapter(new ArrayList<Talk>(), this);
		commentAdapter.setListener(new TalkClickListener(this));
		listView.setAdapter(talkAdapter);
		listView.setOnItemClickListener(new MsgItemClickListener2(this));
		listView.setOnRefreshListener(new MsgRefreshCallback(this));

		MsgTabClickListener2 tabListener = new MsgTabClickListener2(this);
		// Each tab appears as both a layout id and a button id, and one shared listener receives
		// taps on either.
		int[] tabIds = { R.id.ly_paixu, R.id.btn_paixu, R.id.ly_all, R.id.btn_all, R.id.ly_tj,
				R.id.btn_tj, R.id.ly_pl, R.id.btn_pl, R.id.ly_zan, R.id.btn_zan };
		for (int i = 0; i < tabIds.length; i++) {
			findViewById(tabIds[i]).setOnClickListener(tabListener);
		}
		// Hiding a tab only removes it from view; its listener stays attached.
		if (!getString(R.string.enable_msgactivity_showall).equals("true")) {
			findViewById(R.id.ly_all).setVisibility(View.GONE);
		}
		if (!getString(R.string.enable_msgactivity_showpaixu).equals("true")) {
			findViewById(R.id.ly_paixu).setVisibility(View.GONE);
		}
		findViewById(R.id.btn_fanhui).setOnClickListener(new ActivityFinishListener(this));
		findViewById(R.id.btn_more).setOnClickListener(new MsgSettingsClickListener(this));
		findViewById(R.id.btn_refresh).setOnClickListener(new MsgActionClickListener(this));

		// noticeTab starts at 0, so the sent-to-me row is selected to match tabType 13 before the
		// first load.
		access$1300(this, noticeTab);
		loadTjTalks();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The badges are recounted on every resume, as well as on task 42.
		showNoticeCounts();
	}

	/** Shows the list; with no cache, with new notices or after an hour the tab task is queued. */
	private void showList(List list, int taskId, Map params, int notices, Long cacheTime) {
		// A null list means there is no cache, so the progress layout stays up and the task below
		// is always queued.
		if (list != null) {
			if (tabType == 10) {
				commentAdapter.replaceItems(list);
			} else {
				talkAdapter.replaceItems(list);
			}
			setOldest(list);
			progressLayout.setVisibility(View.GONE);
		}
		// With the one-hour limit of 3600000 ms, a list cached 30 minutes ago with no notices is
		// shown and no task is queued. The same list with 2 notices, or one cached 61 minutes ago,
		// is shown and also queues the task, whose reply replaces the rows.
		if (list == null || notices > 0 || cacheTime == null
				|| MyApp.isTimedOut(cacheTime.longValue(), 3600000L)) {
			MainServices.addTask(new IndexedMap(taskId, params));
		}
	}

	private void setOldest(List list) {
		// If WeiXunHelper finds no last talk, the method returns early and the old cursors stay.
		Talk last = WeiXunHelper.getLastTalk(list);
		if (last == null) {
			return;
		}
		if (tabType == 13) {
			tjOldestId = last.getId();
			tjOldestTime = last.getTimeStamp();
		} else if (tabType == 10) {
			plOldestTime = last.getTimeStamp();
		} else if (tabType == 23) {
			allOldestId = last.getId();
			allOldestTime = last.getTimeStamp();
		} else if (tabType == 24) {
			paixuOldestId = last.getId();
			paixuOldestTime = last.getTimeStamp();
		}
	}

	final void loadTjTalks() {
		// The notice count is evaluated as an argument before clearNoticeType0 runs, so pending
		// notices still force a fresh task.
		showList(MyApp.getCacheList("tj_data"), 8, null, ContentUtils.getNoticeNum0(),
				WeiXunHelper.getCacheTime("tj_data"));
		ContentUtils.clearNoticeType0(false);
	}

	final void loadPlTalks() {
		showList(MyApp.getCacheList("pl_new"), 40, null, ContentUtils.getNoticeNum1(),
				WeiXunHelper.getCacheTime("pl_new"));
		ContentUtils.clearNoticeType1(false);
	}

	final void loadAllTalks() {
		showList(MyApp.getCacheList("all_data"), 3, null, ContentUtils.getNoticeNum3(),
				WeiXunHelper.getCacheTime("all_data"));
		ContentUtils.clearNoticeType3(false);
	}

	final void loadPaixuTalks() {
		// The ordered tab has no notice count, so only a missing or stale cache queues task 45.
		showList(MyApp.getCacheList("plintelligent_data"), 45, null, 0,
				WeiXunHelper.getCacheTime("plintelligent_data"));
	}

	/** Pull refresh: the current tab asks its task again. */
	final void refreshCurrentTab() {
		if (tabType == 13) {
			MainServices.addTask(new IndexedMap(8, null));
		} else if (tabType == 10) {
			MainServices.addTask(new IndexedMap(40, null));
		} else if (tabType == 23) {
			MainServices.addTask(new IndexedMap(3, null));
		} else if (tabType == 24) {
			MainServices.addTask(new IndexedMap(45, null));
		} else {
			// Praise (21), or any other tab without a task, ends the pull at once with false.
			listView.finishRefresh(false);
		}
	}

	/** A comment row (or its talk) opens the talk it belongs to; unknown ones come as task 127. */
	static void access$900(MsgActivity activity, Talk talk) {
		Talk localTalk = WeiXunHelper.findTalkById(talk.getSourceId());
		if (localTalk != null) {
			Intent intent = new Intent(activity, ContentActivity.class);
			intent.putExtra("talk", localTalk);
			intent.putExtra("intentFrom", 1);
			activity.startActivity(intent);
		} else {
			// The spinner stays up until the task 127 reply reaches handleResults, which calls
			// endLoading whether or not a talk came back.
			activity.progressLayout.setVisibility(View.VISIBLE);
			ContentUtils.sendBlogAction(talk, 127);
		}
	}

	/** Marks the selected tab; its load then reads and clears the notice count of its type (0, 1 or 3). */
	static void access$1300(MsgActivity activity, int noticeTab) {
		// All four rows are set on every call, so at most one stays selected; no row matches 2, so
		// a value of 2 clears every row.
		activity.findViewById(R.id.ly_tj).setSelected(noticeTab == 0);
		activity.findViewById(R.id.ly_pl).setSelected(noticeTab == 1);
		activity.findViewById(R.id.ly_all).setSelected(noticeTab == 3);
		activity.findViewById(R.id.ly_paixu).setSelected(noticeTab == 4);
	}

	/** Header refresh button: starts a pull refresh of the tab showing. */
	static void access$1600(MsgActivity activity) {
		activity.listView.startRefresh();
	}

	private void showNoticeCounts() {
		showCount(R.id.tv_num_tj, ContentUtils.getNoticeNum0());
		showCount(R.id.tv_num_pl, ContentUtils.getNoticeNum1());
		showCount(R.id.tv_num_all, ContentUtils.getNoticeNum3());
	}

	private void showCount(int viewId, int count) {
		TextView view = (TextView) findViewById(viewId);
		// A zero or negative count hides the badge instead of showing a number.
		if (count > 0) {
			view.setText(String.valueOf(count));
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	private void endLoading() {
		progressLayout.setVisibility(View.GONE);
		// progressBar and footerView can be null, and these checks let endLoading run after any
		// reply.
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (footerView != null) {
			TextView more = (TextView) footerView.findViewById(R.id.more_item);
			if (more != null) {
				more.setText(R.string.more);
			}
		}
	}

	@Override
	public final void handleResults(Object... results) {
		// results[0] is the payload and results[1] must be an Integer task id.
		int taskId = (Integer) results[1];
		switch (taskId) {
		case 3:
		case 8:
		case 45:
		case 40: {
			endLoading();
			// The pull ends with true for all four reload tasks, even when the reply is then
			// dropped.
			listView.finishRefresh(true);
			// This maps each task back to its tab: 3 to 23, 8 to 13, 45 to 24, and 40 to 10.
			int tabOfTask = taskId == 3 ? 23 : taskId == 8 ? 13 : taskId == 45 ? 24 : 10;
			// A reply for a tab the user has left, or a payload that is not a List, only stops the
			// spinners and leaves the current rows as they are.
			if (tabOfTask == tabType && results[0] instanceof List) {
				List list = (List) results[0];
				if (tabType == 10) {
					commentAdapter.replaceItems(list);
				} else {
					talkAdapter.replaceItems(list);
				}
				setOldest(list);
			}
			break;
		}
		case 29: {
			endLoading();
			// Older-page replies end the pull with false, unlike the full reloads above.
			listView.finishRefresh(false);
			List list = (List) results[0];
			// A null or empty page means nothing older; a toast says so and the cursors stay, so
			// the next request asks from the same point.
			if (list != null && list.size() > 0) {
				if (tabType == 10) {
					commentAdapter.appendItems(list);
				} else {
					talkAdapter.appendItems(list);
				}
				// The cursor moves to the last talk of the appended page, so the next older page
				// continues after it.
				setOldest(list);
			} else {
				UserApp.showAppShortToast(getResources().getString(R.string.no_more_message));
			}
			break;
		}
		case 127: {
			endLoading();
			Talk talk = (Talk) results[0];
			// A null talk only stops the spinner, and nothing opens.
			if (talk != null) {
				Intent intent = new Intent(this, ContentActivity.class);
				// REORDER_TO_FRONT brings an existing ContentActivity forward instead of stacking
				// a second one.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("talk", talk);
				intent.putExtra("intentFrom", 1);
				startActivity(intent);
			}
			break;
		}
		case 42:
			showNoticeCounts();
			break;
		case 15:
		case 17:
		case 18:
		case 22:
		case 74:
			// For these task ids both adapters redraw from the data they already hold, with no
			// reload.
			talkAdapter.notifyDataSetChanged();
			commentAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public final void handleResult(Object result) {
		// Any single-result callback is treated as the end of loading.
		releaseResources();
	}

	@Override
	public final void refreshData() {
	}

	@Override
	public final void releaseResources() {
		endLoading();
		// A pull still in progress is closed as unsuccessful.
		listView.finishRefresh(false);
	}
}
