/*
 * Shows the message index list: fixed entries for sent-to-me and related-to-me, plus an
 * all-messages entry when the enable_pdchina string resource is "true", followed by group entries
 * that arrangeGroups sorts and flags. onCreate builds the list from the fixed entries and the
 * groups cached under "user_home_data_group_qcent", then stores it as "user_msgindex_data".
 * onResume refreshes summaries from that cache and either queues a code 37 request (no cache) or
 * posts a type 26 task. Replies arrive in handleResults, and every path that changes items resorts
 * it, recaches it and hands it to the adapter. The open* helpers start detail screens and add a
 * "refresh" extra when the matching unread count is positive.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.ewb.component.RulesNumComparator;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.RulesAdapter;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Rules;
import com.lorrazo.weexun.fetch.UpdateDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgIndexActivity extends BaseActivity {
	PullToRefreshListView listView;
	RulesAdapter adapter;
	Button createGroupButton;

	Rules sentToMeRules = new Rules();
	Rules relateToMeRules = new Rules();
	Rules allMsgRules = new Rules();

	/**
	 * Holds Rules entries, with fixed entries first and group entries kept at the end by
	 * arrangeGroups; the adapter is built over this list and is given it again after each change.
	 */
	List items;
	View progressView;
	/**
	 * Rows per adapter page; the default 8 survives only when the display is under 480 pixels
	 * high, otherwise onCreate raises it.
	 */
	int itemsPerPage = 8;

	/**
	 * Cleared by the first onResume that finds a cache, so that resume posts a type 26 task
	 * whatever the cache age.
	 */
	private boolean firstResume = true;

	static void openSentToMe(MsgIndexActivity activity) {
		Intent intent = new Intent(activity, SentToMeActivity.class);
		if (ContentUtils.getNoticeNum0() > 0) {
			intent.putExtra("refresh", true);
		}
		activity.startActivity(intent);
	}

	/**
	 * Does nothing for null; otherwise passes the group id as a string under "groupids" along with
	 * its texts, and adds the whole Rules object only when enable_pdchina is "true".
	 */
	static void openGroup(MsgIndexActivity activity, Rules rules) {
		if (rules != null) {
			String groupId = Integer.toString(rules.getId());
			String name = rules.getName();
			String oprName = rules.getOprname();
			String remarks = rules.getRemarks();
			String publicNotice = rules.getPublicnotice();
			Intent intent = new Intent(activity, GroupContentActivity.class);
			intent.putExtra("groupids", groupId);
			intent.putExtra("gname", name);
			intent.putExtra("oprName", oprName);
			intent.putExtra("remark", remarks);
			intent.putExtra("notice", publicNotice);
			intent.putExtra("param", 3);
			if (activity.getString(R.string.enable_pdchina).equals("true")) {
				intent.putExtra("rule", rules);
			}
			if (ContentUtils.getGroupNoticeCount(rules.getId()) > 0) {
				intent.putExtra("refresh", true);
			}
			activity.startActivity(intent);
		}
	}

	static void openRelateToMe(MsgIndexActivity activity) {
		Intent intent = new Intent(activity, RelateToMeActivity.class);
		if (ContentUtils.getNoticeNum1() > 0) {
			intent.putExtra("refresh", true);
		}
		activity.startActivity(intent);
	}

	static void openAllMsg(MsgIndexActivity activity) {
		Intent intent = new Intent(activity, AllMsgActivity.class);
		if (ContentUtils.getTotalNoticeCount() > 0) {
			intent.putExtra("refresh", true);
		}
		activity.startActivity(intent);
	}

	@Override
	public final void refreshData() {
	}

	@Override
	public final void handleResult(Object r) {
		// The single-result callback only hides the progress view and ends the pull refresh as
		// unsuccessful.
		if (this.progressView != null)
			progressView.setVisibility(View.GONE);

		listView.finishRefresh(false);
	}

	@Override
	public final void handleResults(Object... a) {
		this.progressView.setVisibility(View.GONE);

		Map<String, Object> r;
		// a[0] carries the payload map and a[1] the request code as an Integer.
		switch ((Integer) a[1]) {
		case 37:
			r = (Map<String, Object>) a[0];

			List list = (List) r.get("qunzu");
			if (list != null) {

				// Walks backwards so removals do not shift indices still to visit; drops nulls and
				// old group entries before the fresh groups are appended.
				for (int i = items.size() - 1; i >= 0; i--) {
					Rules rules = (Rules) items.get(i);
					if (rules == null) {
						items.remove(i);
					} else if (rules.getType().equals("my_group")) {
						items.remove(i);
					}
				}

				ContentUtils.refreshRulesNum(list);
				for (int i = 0; i < list.size(); i++) {
					items.add((Rules) list.get(i));
				}
			}
			// Runs even when "qunzu" is absent, so the existing groups are still resorted and
			// their position flags reset.
			arrangeGroups(items);

			// Fixed entries get a summary and a time stamp from their own cache key, while group
			// entries get only a time stamp looked up by group id.
			for (int i = 0; i < items.size(); i++) {
				Rules rules = (Rules) items.get(i);

				if (rules != null && rules.getType() != null) {
					if (rules.getType().equals("all_msg")) {
						rules.setNewInfo(ContentUtils
								.getLastTalkSummaryByKey("all_data"));
						rules.setTimeStamp(ContentUtils
								.getLatestTimeStampByKey("all_data"));
					} else if (rules.getType().equals("sent_to_me")) {
						rules.setNewInfo(ContentUtils
								.getLastTalkSummaryByKey("tj_data"));
						rules.setTimeStamp(ContentUtils
								.getLatestTimeStampByKey("tj_data"));
					} else if (rules.getType().equals("relate_to_me")) {
						rules.setNewInfo(ContentUtils
								.getLastTalkSummaryByKey("pl_new"));
						rules.setTimeStamp(ContentUtils
								.getLatestTimeStampByKey("pl_new"));
					} else if (rules.getType().equals("my_group")) {
						rules.setTimeStamp(ContentUtils
								.getGroupLatestTimeStamp(rules.getId()));
					}
				}
			}
			
			// Cached under the key that onResume and a restored onCreate read back.
			WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(),
					"user_msgindex_data", items);
			this.adapter.updateRules(items);
			listView.finishRefresh(true);
			break;
		case 42:
			r = (Map<String, Object>) a[0];
			// Type 26 is the value onResume posts: without a network it shows a toast and ends the
			// refresh, otherwise it starts a pull refresh.
			switch ((Integer) r.get("type")) {
			case 26:
				if (!NetworkChecker.isNetworkAvailable(this)) {
					UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg4));
					listView.finishRefresh(false);
				} else {
					listView.startRefresh();
				}
				break;
			// Recomputes unread counts by entry type, then resorts the groups so the new counts
			// are in place before caching and display.
			case 2:
				for (int i = 0; i < items.size(); i++) {
					Rules rules = (Rules) items.get(i);

					if (rules.getType().equals("all_msg")) {
						rules.setNum(ContentUtils.getTotalNoticeCount());
					}

					else if (rules.getType().equals("sent_to_me")) {
						rules.setNum(ContentUtils.getNoticeNum0());
					} else if (rules.getType().equals("relate_to_me")) {
						rules.setNum(ContentUtils.getNoticeNum1());
					} else if (rules.getType().equals("my_group")) {
						rules.setNum(ContentUtils.getGroupNoticeCount(rules
								.getId()));
					}
				}
				arrangeGroups(items);
				WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(),
						"user_msgindex_data", items);
				adapter.updateRules(items);
				break;
			}
			break;
		}
	}

	@Override
	public final void releaseResources() {
		if (this.progressView != null)
			progressView.setVisibility(View.GONE);
		listView.finishRefresh(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_msg_index);

		listView = (PullToRefreshListView) findViewById(R.id.msg_index_lv);
		createGroupButton = (Button) findViewById(R.id.btn_create_group);

		// Only the exact value "true" shows the create-group button.
		if (MyApp.getInstance().getUserInfo("ISADMIN").equals("true")) {
			createGroupButton.setVisibility(View.VISIBLE);
		} else {
			createGroupButton.setVisibility(View.GONE);
		}

		Display display = getWindowManager().getDefaultDisplay();
		progressView = findViewById(R.id.layout_progress);
		progressView.setVisibility(View.GONE);
		// Heights of 1080 and above both yield 20 rows; for example an 800-pixel display gets 13,
		// and below 480 the default 8 stays.
		if (display.getHeight() >= 1280) {
			itemsPerPage = 20;
		} else if (display.getHeight() >= 1080) {
			itemsPerPage = 20;
		} else if (display.getHeight() >= 960) {
			itemsPerPage = 17;
		} else if (display.getHeight() >= 720) {
			itemsPerPage = 13;
		} else if (display.getHeight() >= 480) {
			itemsPerPage = 10;
		}

		items = new ArrayList();

		// Sent-to-me starts flagged first; when the all-messages entry is added it becomes a
		// middle entry instead.
		sentToMeRules.setName("发给我的");
		sentToMeRules.setId(2354);
		sentToMeRules.setType("sent_to_me");
		sentToMeRules.setLogoId(R.drawable.icon_sent_tome);
		sentToMeRules.setFirst(true);
		sentToMeRules.setNum(ContentUtils.getNoticeNum0());
		sentToMeRules.setNewInfo(ContentUtils
				.getLastTalkSummaryByKey("tj_data"));
		sentToMeRules.setTimeStamp(ContentUtils
				.getLatestTimeStampByKey("tj_data"));

		relateToMeRules.setName("与我相关");
		relateToMeRules.setId(20642);
		relateToMeRules.setType("relate_to_me");
		relateToMeRules.setLogoId(R.drawable.icon_relate_tome);
		relateToMeRules.setLast(true);
		relateToMeRules.setNum(ContentUtils.getNoticeNum1());
		relateToMeRules.setNewInfo(ContentUtils
				.getLastTalkSummaryByKey("pl_new"));
		relateToMeRules.setTimeStamp(ContentUtils
				.getLatestTimeStampByKey("pl_new"));

		 if (getString(R.string.enable_pdchina).equals("true")) {
		 allMsgRules.setName("所有消息");
		 allMsgRules.setId(20642);
		 allMsgRules.setType("all_msg");
		 allMsgRules.setLogoId(R.drawable.icon_qcent);
		 allMsgRules.setFirst(true);
		 allMsgRules.setNum(ContentUtils.getTotalNoticeCount());
		 allMsgRules.setNewInfo(ContentUtils
		 .getLastTalkSummaryByKey("all_data"));
		 allMsgRules.setTimeStamp(ContentUtils
		 .getLatestTimeStampByKey("all_data"));
		 // Inserted at index 0 so the all-messages entry comes before sent-to-me, which then loses
		 // its first flag.
		 items.add(0,allMsgRules);
		
		 sentToMeRules.setFirst(false);
		 sentToMeRules.setMiddle(true);
		 }

		items.add(sentToMeRules);
		items.add(relateToMeRules);

		// Groups come from the home screen's cache key rather than "user_msgindex_data", so a
		// fresh start shows the last known groups before any request.
		List list = (List) WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(),
				"user_home_data_group_qcent");
		if (list != null) {
			ContentUtils.refreshRulesNum(list);
			for (int i = 0; i < list.size(); i++) {
				items.add((Rules) list.get(i));
			}
		}

		arrangeGroups(items);

		adapter = new RulesAdapter(this, items, itemsPerPage);
		listView.setAdapter(adapter);

		// The cache is overwritten only on a fresh start; after a saved-state restart it is kept
		// and reloaded below.
		if (savedInstanceState == null || !savedInstanceState.getBoolean("save", false))
			WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(), "user_msgindex_data",
					items);

		listView.setOnItemClickListener(new MsgIndexItemClickListener(this));
		listView.setOnRefreshListener(new MsgIndexRefreshCallback(this));

		createGroupButton.setOnClickListener(new GroupCreateClickListener(this));

		// On restore the adapter is switched to the cached list, which may be a different list
		// object from items; later handleResults calls push items again.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("save")
				&& savedInstanceState
						.getBoolean("save", false)) {

			list = (List) WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(),
					"user_msgindex_data");
			if (list != null && list.size() > 0)
				adapter.updateRules(list);
		}

		// 升级客户端
		if (getString(R.string.enable_update_client).equals("true")) {
			// The check runs once per option value, because update_client is set to "false"
			// afterwards whether or not the dialog was shown. The dialog itself needs DO_LOGIN
			// "1", a logged-in user and a network.
			if (MyApp.getUserOption("update_client").toString()
					.equals("true")) {
				if (MyApp.getInstance().getUserInfo("DO_LOGIN") != null
						&& MyApp.getInstance().getUserInfo("DO_LOGIN")
								.equals("1")) {
					boolean isLogin = MyApp.getInstance().isLoggedIn();
					boolean isNetworkAvale = NetworkChecker.isNetworkAvailable(this);
					if (isLogin && isNetworkAvale) {
						Log.d("updateClient", "checkUpdate");

						UpdateDialog.show(MsgIndexActivity.this, MyApp.getInstance()
								.getUserInfo("ANDROID_UPDATEURL"), MyApp.getInstance().getUserInfo(
								"ANDROID_UPDATEDESC"));
					}
				}
				MyApp.getUserOptions().put("update_client", "false");
				MyApp.getServerBaseUrl();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean r = super.onKeyDown(keyCode, event);

		return r;
	}

	// Moves the group entries to the end of the list, sorted, and marks their first/middle/last position
	private static void arrangeGroups(List list) {
		List<Rules> newList = new ArrayList<Rules>();

		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				Rules rule = (Rules) list.get(i);
				if (rule != null && rule.getType().equals("my_group")) {
					newList.add(rule);
				}
			}

			// Nulls are removed here as well, so the list holds no null when the method returns.
			for (int i = list.size() - 1; i >= 0; i--) {
				Rules rules = (Rules) list.get(i);
				if (rules == null) {
					list.remove(i);
				}
				if (rules != null && rules.getType().equals("my_group")) {
					list.remove(i);
				}
			}

			Collections.sort(newList, new RulesNumComparator());

			// With three groups, index 0 is first, index 2 last and index 1 middle; a single group
			// is only flagged first, because i == 0 is tested before the last-index case.
			for (int i = 0; i < newList.size(); i++) {
				Rules aniRules = (Rules) newList.get(i);
				if (aniRules != null) {
					if (i == 0) {
						aniRules.setFirst(true);
						aniRules.setMiddle(false);
						aniRules.setLast(false);
					} else {
						if (i == newList.size() - 1) {
							aniRules.setFirst(false);
							aniRules.setMiddle(false);
							aniRules.setLast(true);
						} else {
							aniRules.setFirst(false);
							aniRules.setMiddle(true);
							aniRules.setLast(false);
						}
					}
				}
				list.add(aniRules);
			}
		}
	}

	/**
	 * Queues a task with code 37 and extra t=6; code 37 is the one handleResults treats as the
	 * index reply.
	 */
	static void requestMsgIndex() {
		Map<String, Object> extra = new HashMap<String, Object>();
		extra.put("t", 6);
		MainServices.addTask(new IndexedMap(
				37, extra));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Works on the cached list rather than items: each entry's summary and time stamp are
		// refreshed, then the list is saved and shown.
		List list = (List) WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(),
				"user_msgindex_data");
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Rules rules = (Rules) list.get(i);
				if (rules.getType().equals("all_msg")) {
					rules.setNewInfo(ContentUtils
							.getLastTalkSummaryByKey("all_data"));
					rules.setTimeStamp(ContentUtils
							.getLatestTimeStampByKey("all_data"));
				} else if (rules.getType().equals("sent_to_me")) {
					rules.setNewInfo(ContentUtils
							.getLastTalkSummaryByKey("tj_data"));
					rules.setTimeStamp(ContentUtils
							.getLatestTimeStampByKey("tj_data"));
				} else if (rules.getType().equals("relate_to_me")) {
					rules.setNewInfo(ContentUtils
							.getLastTalkSummaryByKey("pl_new"));
					rules.setTimeStamp(ContentUtils
							.getLatestTimeStampByKey("pl_new"));
				} else if (rules.getType().equals("my_group")) {
					rules.setTimeStamp(ContentUtils.getGroupLatestTimeStamp(rules
							.getId()));
				}
			}

			WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(),
					"user_msgindex_data", list);
			adapter.updateRules(list);
			progressView.setVisibility(View.GONE);
		}

		// With no cache, shows the progress view and requests the index. Otherwise a type 26 task
		// is posted on the first resume, or when the cache is older than 3600000 ms (one hour).
		if (list == null) {
			progressView.setVisibility(View.VISIBLE);
			requestMsgIndex();
		}

		else if (firstResume
				|| MyApp.isTimedOut(
						WeiXunHelper.getCachedInfoTime(MyApp.getInstance().getUserId(),
								"user_msgindex_data"),
						3600000L)) {
			firstResume = false;
			Map<String, Object> extra = new HashMap<String, Object>();
			extra.put("type", 26);
			MainServices.postTask(extra);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		UserApp.logInfo("msgindex act may exit, saving state...");
		// The "save" flag tells onCreate to keep the cached list and show it when the activity is
		// recreated.
		outState.putBoolean("save", true);
		super.onSaveInstanceState(outState);
	}

}
