/*
 * Shows the organisation's groups in a selectable list, using a per-user cache under "org_qun"
 * when it is under 30 minutes old and the server otherwise. Task 37 loads the first page, and its
 * result is both cached and shown. showGroups marks the entries named in the "publishRules" extra
 * as selected and installs a SelectableRulesAdapter. loadMoreGroups queues task 73 from groupId,
 * the id of the last loaded group, and case 73 appends that page. groupAdapterHelper is attached
 * to each new adapter, and Back depends on come_from_main, the feature flags and inMainTab.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.SelectableRulesAdapter;
import com.lorrazo.weexun.adapter.SelectionListener;
import com.lorrazo.weexun.common.ActivityResultListener;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Rules;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupsActivity extends BaseActivity implements View.OnClickListener,
		ActivityResultListener {

	public ListView groupListView;
	private View progressView;
	private LinearLayout createGroupLayout;
	private SelectableRulesAdapter groupAdapter;
	/**
	 * Kept so it can be attached to adapters created later by showGroups or handleResult.
	 */
	private SelectionListener groupAdapterHelper;

	ProgressBar refreshProgress;

	/**
	 * Null until showGroups runs. handleResult uses that to install an empty list.
	 */
	private List groups;
	/**
	 * Comma-separated entries of the form "id:..." taken from the intent. markSelected parses
	 * them.
	 */
	private String publishRules;
	/**
	 * From the "type" extra. 0 makes the create-group row clickable, and the value is passed to
	 * each adapter.
	 */
	int type = 0;

	private boolean isAdmin = false;

	/**
	 * When true, the next 37 or 73 result shows a refresh-success toast and clears the flag.
	 */
	private boolean refreshPending = false;

	/**
	 * When true, Back finishes the parent activity and clears this flag.
	 */
	public boolean inMainTab = false;
	boolean comeFromMain;
	/**
	 * Id of the last loaded group, found by WeiXunHelper.getLastRules. It is the paging cursor for
	 * task 73 and becomes -1 after an empty page.
	 */
	int groupId = -1;
	/**
	 * From the "come" extra. 0 hides the top bar, and 1 shows it and lets Back finish this screen
	 * under come_from_main.
	 */
	int come = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_organization_groups);

		comeFromMain = getIntent().getBooleanExtra("come_from_main", false);
		progressView = findViewById(R.id.search_progress);
		groupListView = (ListView) findViewById(R.id.group_listView);
		createGroupLayout = (LinearLayout) findViewById(R.id.ly_group);
		createGroupLayout.setVisibility(View.GONE);
		publishRules = getIntent().getStringExtra("publishRules");
		type = getIntent().getIntExtra("type", 0);
		come = getIntent().getIntExtra("come", 0);

		findViewById(R.id.btn_back).setOnClickListener(
				new GroupsFinishListener(this));
		if (type == 0) {
			createGroupLayout.setOnClickListener(this);
		} else {
			createGroupLayout.setVisibility(View.GONE);
		}

		// This flag shows the create row regardless of type.
		if (getString(R.string.enable_everyone_creategroup).equals("true")) {
			createGroupLayout.setVisibility(View.VISIBLE);
			createGroupLayout.setOnClickListener(this);
		}

		// Cached data younger than 1,800,000 ms (30 minutes) is used. For example, a save 10
		// minutes ago gives 600,000, which passes. Older data or a null cache object triggers
		// loadGroups.
		if ((System.currentTimeMillis() - WeiXunHelper.getCachedInfoTime(
				MyApp.getApp().getUserId(), "org_qun")) < 1800000l) {
			Object cacheObj = WeiXunHelper.loadCachedInfo(MyApp.getApp().getUserId(),
					"org_qun");
			if (cacheObj != null) {
				@SuppressWarnings("unchecked")
				HashMap<String, Object> cacheDate = (HashMap<String, Object>) cacheObj;
				if (cacheDate != null) {
					List<Rules> rules = (List<Rules>) cacheDate
							.get("org_qun");
					// Case 37 always writes this key alongside the list, so the unboxing finds a
					// value.
					isAdmin = (Boolean) cacheDate.get("user_qun_is_admin");
					if (rules != null) {
						showGroups(rules);

						// The last group's id becomes the starting point for the next page.
						Rules rule = WeiXunHelper.getLastRules(rules);
						if (rule != null)
							groupId = rule.getId();
					}
				}
			} else {
				loadGroups();
			}
		} else {
			loadGroups();
		}

		groupListView.setOnItemClickListener(new GroupsItemClickListener(this));
		if (come == 0) {
			findViewById(R.id.top_ly).setVisibility(View.GONE);
		} else {
			findViewById(R.id.top_ly).setVisibility(View.VISIBLE);
		}
	}

	private void showGroups(List rules) {
		// The create row shows only for type 0 admins, unless enable_everyone_creategroup forces
		// it on.
		if (type == 0 && isAdmin) {
			createGroupLayout.setVisibility(View.VISIBLE);
		} else {
			createGroupLayout.setVisibility(View.GONE);
		}

		if (getString(R.string.enable_everyone_creategroup).equals("true")) {
			createGroupLayout.setVisibility(View.VISIBLE);
		}

		// 标记rules的isSelected字段
		markSelected(rules);

		groupAdapter = new SelectableRulesAdapter(rules, this, type);
		groupListView.setAdapter(groupAdapter);
		if (groupAdapterHelper != null)
			groupAdapter.setSelectionListener(groupAdapterHelper);

		progressView.setVisibility(View.GONE);

		// Assigned last, so groups stays null until a list has actually been shown.
		groups = rules;
	}

	/**
	 * Flags each rule whose id matches an entry of publishRules, stopping at the first match per
	 * entry. Entries without ':' or containing "null" are skipped, so "12:Sales,7:null" selects
	 * only id 12. Unlisted rules keep their flag, and a non-numeric id prefix makes parseInt
	 * throw.
	 */
	private void markSelected(List rules) {
		if (rules == null) {
			return;
		}
		if (publishRules != null && publishRules.trim().length() > 0) {
			String[] groupArr = publishRules.split(",");
			for (int i = 0; i < groupArr.length; i++) {
				for (int j = 0; j < rules.size(); j++) {
					if (groupArr[i].contains(":")
							&& !groupArr[i].contains("null")) {
						int id = Integer.parseInt(groupArr[i].split(":")[0]);
						if (((Rules) rules.get(j)).getId() == id) {
							((Rules) rules.get(j)).setIsSelected(true);
							break;
						}
					}
				}
			}
		}
	}

	// 加载下一页群组
	static void loadMoreGroups(GroupsActivity activity) {
		// Without network this only shows a toast. Otherwise it shows the footer progress, sets
		// the "more" text to loading and queues task 73 with t=6 and the current cursor.
		if (!NetworkChecker.isNetworkAvailable(activity)) {
			UserApp.showAppShortToast(MyApp.getApp().getApplicationContext()
					.getString(R.string.error_msg4));
		} else {
			activity.refreshProgress = (ProgressBar) activity
					.findViewById(R.id.click_to_refresh_progress);
			activity.refreshProgress.setVisibility(View.VISIBLE);
			TextView moreItem = (TextView) activity.findViewById(R.id.more_item);
			if (moreItem != null)
				moreItem.setText(R.string.loading);
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("t", 6);
			paramMap.put("i", activity.groupId);
			MainServices.addTask(new IndexedMap(73, paramMap));
		}
	}

	/**
	 * Sends the same request as refreshGroups but leaves the spinner as it is.
	 */
	private static void loadGroups() {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("t", 6);
		MainServices.addTask(new IndexedMap(37, paramMap));
	}

	public final void refreshGroups() {
		// 刷新群组列表
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("t", 6);
		MainServices.addTask(new IndexedMap(37, paramMap));

		// The spinner is brought to the front so it shows over the list until case 37 or
		// handleResult hides it.
		progressView.setVisibility(View.VISIBLE);
		progressView.bringToFront();
	}

	// 加组群监听
	public final void setGroupAdapterHelper(SelectionListener pGroupAdapterHelper) {
		// Stored for adapters built later, and applied at once if a list is already showing.
		groupAdapterHelper = pGroupAdapterHelper;
		if (groupListView.getAdapter() != null)
			((SelectableRulesAdapter) groupListView.getAdapter())
					.setSelectionListener(groupAdapterHelper);
	}

	@Override
	public final void refreshData() {

	}

	@Override
	public final void releaseResources() {
		if (progressView != null)
			progressView.setVisibility(View.GONE);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleResults(Object... resultData) {
		Object taskObj = resultData[0];
		switch ((Integer) resultData[1]) {

		case 37:
			// A non-null "qunzu" list replaces the cache with the list and the admin flag, then
			// redraws. isAdmin keeps its old value when "groupadmin" is absent.
			Map<String, Object> cacheJsonMap = (Map<String, Object>) taskObj;
			List<Rules> groupRules = (List<Rules>) cacheJsonMap.get("qunzu");
			if (groupRules != null) {
				HashMap map = new HashMap();
				if (cacheJsonMap.containsKey("groupadmin")) {
					isAdmin = (Boolean) cacheJsonMap.get("groupadmin");
				}
				map.put("org_qun", groupRules);
				map.put("user_qun_is_admin", isAdmin);
				WeiXunHelper.saveCachedInfo(
						MyApp.getApp().getUserId(), "org_qun", map);
				showGroups(groupRules);

				Rules rule = WeiXunHelper.getLastRules(groupRules);
				if (rule != null)
					groupId = rule.getId();
			}
			if (refreshPending) {
				UserApp.showAppShortToast(getResources().getString(
						R.string.refresh_success));
				refreshPending = false;
			}
			break;
		case 73:
			// refreshProgress is assigned only in loadMoreGroups, so this case needs that method
			// to have run first.
			refreshProgress.setVisibility(View.GONE);
			TextView more_item = (TextView) findViewById(R.id.more_item);
			if (more_item != null)
				more_item.setText(R.string.more);
			Map<String, Object> cacheJsonMap2 = (Map<String, Object>) taskObj;
			List<Rules> groupRules2 = (List<Rules>) cacheJsonMap2.get("qunzu");
			// A non-empty page moves the cursor, gets its selection marks and is appended. An
			// empty or missing page sets groupId to -1.
			if (groupRules2 != null && groupRules2.size() > 0) {// 有加载更多时显示新加载的内容

				Rules rule = WeiXunHelper.getLastRules(groupRules2);
				if (rule != null)
					groupId = rule.getId();
				markSelected(groupRules2);

				groupAdapter.addRules(groupRules2);
			} else {
				groupId = -1;
			}
			if (refreshPending) {
				UserApp.showAppShortToast(getResources().getString(
						R.string.refresh_success));
				refreshPending = false;
			}
			break;
		}
	}

	@Override
	public final void handleResult(Object result) {
		// If no list was ever shown, install an empty adapter so the list and helper are in place.
		if (groups == null) {
			List emptyGroups = new ArrayList();
			markSelected(emptyGroups);
			groupAdapter = new SelectableRulesAdapter(emptyGroups, this, type);
			groupListView.setAdapter(groupAdapter);
			if (groupAdapterHelper != null)
				groupAdapter.setSelectionListener(groupAdapterHelper);
			((SelectableRulesAdapter) groupListView.getAdapter())
					.setSelectionListener(groupAdapterHelper);
		}
		progressView.setVisibility(View.GONE);
		if (result != null) {
			@SuppressWarnings("unchecked")
			Map<String, Object> resultMap = (Map<String, Object>) result;
			if (resultMap != null && resultMap.get("taskId") != null) {
				int taskId = (Integer) resultMap.get("taskId");
				// Only task 65 gets an error toast; other failures just hide the spinner.
				if (taskId == 65) {
					UserApp.showAppShortToast(MyApp.getApp().getApplicationContext()
							.getString(R.string.error_msg5));
				}
			}
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void onClick(View v) {
		if (v.getId() == R.id.ly_group) {
			startActivity(new Intent(GroupsActivity.this,
					GroupCreateActivity.class));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Under come_from_main without voa or wizpi, Back in the main tab clears
		// MainServices.isStarted and finishes the parent, and with come 1 it finishes this screen.
		// Other cases fall through to the default.
		if (comeFromMain) {
			if (!getString(R.string.enable_voa).equals("true")
					&& !getString(R.string.enable_wizpi).equals("true")) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (inMainTab) {
						if (MainServices.isStarted) {
							MainServices.isStarted = false;
						}
						inMainTab = false;
						getParent().finish();
						return true;
					} else {
						if(come == 1){
							finish();
							return true;
						}
					}
				}
			} else {
				// With voa or wizpi on, Back is always handed to the main activity's
				// handleBackKey.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					MainServices.getMainActivity().handleBackKey();
					return true;
				}
			}
		} else {
			// Outside come_from_main, Back is handled here only in the main tab.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (inMainTab) {
					if (MainServices.isStarted) {
						MainServices.isStarted = false;
					}
					inMainTab = false;
					getParent().finish();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
