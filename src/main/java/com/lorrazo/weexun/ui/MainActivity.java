package com.lorrazo.weexun.ui;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.ui.oa.OaHomeActivity;
import com.lorrazo.weexun.ui.oa.UseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Main screen: a tab host whose tabs are picked by the radios of rg_main_btns. The tab tag is the
 * radio id as a string. Task results routed to the main activity go on to the tab showing.
 * No nested classes here, so the source-declared access$600 cannot clash with a synthetic one.
 */
public class MainActivity extends TabActivity {
	static RadioButton homeRadio;
	RadioButton msgRadio;
	RadioButton friendHomeRadio;
	// Set while a radio is checked from code, so TabCheckedChangeListener does not switch again.
	boolean suppressTabChange = false;
	// Set by WorkButtonClickListener while ShowButtonsActivity (request 1) is open.
	boolean buttonsShowing = false;
	private RadioGroup mainButtons;
	private TabHost tabHost;
	private TextView homeNoticeText;
	private TextView msgNoticeText;
	private int currentRadioId = R.id.rd_home;

	private void addTab(int radioId, Intent intent) {
		String tag = String.valueOf(radioId);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tag).setContent(intent));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main);
		MainServices.setMainActivity(this);

		// The views come first: the first tab starts inside addTab and may call showTabBar.
		mainButtons = (RadioGroup) findViewById(R.id.rg_main_btns);
		homeRadio = (RadioButton) findViewById(R.id.rd_home);
		msgRadio = (RadioButton) findViewById(R.id.rd_msg);
		friendHomeRadio = (RadioButton) findViewById(R.id.rd_friendhome);
		homeNoticeText = (TextView) findViewById(R.id.text_home);
		msgNoticeText = (TextView) findViewById(R.id.text_msg);
		tabHost = getTabHost();
		addTab(R.id.rd_home, new Intent(this, HomeActivity.class));
		addTab(R.id.rd_friendhome, new Intent(this, KnowledgeBaseActivity.class));
		addTab(R.id.rd_msg, new Intent(this, MsgIndexActivity.class));
		addTab(R.id.rd_org, new Intent(this, OrganizationActivity.class));
		Intent meIntent = new Intent(this, PersonalCenterMainActivity.class);
		meIntent.putExtra("pid", String.valueOf(MyApp.getInstance().getUserId()));
		meIntent.putExtra("name", MyApp.getInstance().getRealName());
		meIntent.putExtra("comeFromMe", true);
		addTab(R.id.rd_me, meIntent);
		addTab(R.id.rd_more, new Intent(this, OaHomeActivity.class));
		// The apps list (应用) has no radio id in R: its radio is found by tag, and the group gives it an id.
		addTab(mainButtons.findViewWithTag("use").getId(), new Intent(this, UseActivity.class));
		addTab(R.id.rd_set, new Intent(this, MoreActivity.class));

		mainButtons.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
		// rd_home and rd_msg sit in frames (with their badges) inside rg_main_btns, so the group
		// does not see their clicks: their own listeners and those of the frames switch the tab.
		homeRadio.setOnClickListener(new HomeTabClickListener(this));
		findViewById(R.id.fl_rd_home).setOnClickListener(new HomeTabRepeatClickListener(this));
		msgRadio.setOnClickListener(new MsgTabClickListener(this));
		findViewById(R.id.fl_rd_msg).setOnClickListener(new MsgTabRepeatClickListener(this));
		friendHomeRadio.setOnClickListener(new FriendHomeTabClickListener(this));
		findViewById(R.id.rd_write).setOnClickListener(new WorkButtonClickListener(this));

		access$600(this, R.id.rd_home);
		showNoticeTab(getIntent());
		// Entered without a login (offline start): log in again through task 65.
		if (!MyApp.getInstance().isLoggedIn()) {
			MainServices.addTask(new IndexedMap(65, new HashMap()));
		}
		// The permissions (task 202), asked for here as the OA and apps tabs ask, so that the
		// write menu finds them before either tab has been opened.
		Map params = new HashMap();
		params.put("t", 23);
		params.put("intfver", 2);
		MainServices.addTask(new IndexedMap(202, params));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showNoticeTab(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshUnreadCount();
	}

	@Override
	protected void onDestroy() {
		if (MainServices.getMainActivity() == this) {
			MainServices.setMainActivity(null);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			buttonsShowing = false;
		}
	}

	/**
	 * Opened from a push notification ("notice" = push type): tasks, approvals, notices and
	 * reminders (12, 13, 14, 21-25) show the OA tab, other messages the message tab.
	 */
	private void showNoticeTab(Intent intent) {
		if (intent == null || !intent.hasExtra("notice")) {
			return;
		}
		int notice = intent.getIntExtra("notice", 0);
		if (notice == 12 || notice == 13 || notice == 14 || (notice >= 21 && notice <= 25)) {
			access$600(this, R.id.rd_more);
		} else {
			access$600(this, R.id.rd_msg);
		}
	}

	private void checkRadio(int radioId) {
		suppressTabChange = true;
		mainButtons.check(radioId);
		suppressTabChange = false;
	}

	/** Switches to the tab of that radio. The write radio opens no tab and keeps the current one. */
	static void access$600(MainActivity activity, int radioId) {
		if (radioId == R.id.rd_write) {
			activity.checkRadio(activity.currentRadioId);
			return;
		}
		activity.currentRadioId = radioId;
		activity.checkRadio(radioId);
		activity.tabHost.setCurrentTabByTag(String.valueOf(radioId));
	}

	/** Task 58 result: the notice counts may have changed. */
	public static void showNotice(Object result) {
		if (MainServices.getMainActivity() != null) {
			MainServices.getMainActivity().refreshUnreadCount();
		}
	}

	public void refreshUnreadCount() {
		int homeCount = ContentUtils.getNoticeNum3() + ContentUtils.getNoticeNum4();
		int msgCount = ContentUtils.getNoticeNum0() + ContentUtils.getNoticeNum1()
				+ ContentUtils.getTotalGroupNoticeCount();
		showCount(homeNoticeText, homeCount);
		showCount(msgNoticeText, msgCount);
	}

	private void showCount(TextView view, int count) {
		if (count > 0) {
			view.setText(String.valueOf(count));
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	public void showTabBar(boolean visible) {
		mainButtons.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setMainButtonsVisible(boolean visible) {
		showTabBar(visible);
	}

	public void showHome() {
		access$600(this, R.id.rd_home);
	}

	/** Back in a hosted tab (voa/wizpi) returns to the home tab. */
	public void handleBackKey() {
		showHome();
	}

	public void onBackKey() {
		showHome();
	}

	public void showButtons() {
		showTabBar(true);
		showHome();
	}

	public void refresh() {
		refreshUnreadCount();
		showHome();
	}

	/** Push type 6 (home button of a group screen). */
	public void refreshView() {
		showHome();
	}

	/** Push type 1 while no LoginActivity is registered: push service registration reply. */
	public void handleResult(Object result) {
		Map pushMessage = (Map) result;
		if (pushMessage != null && "1".equals(String.valueOf(pushMessage.get("msg")))) {
			UserApp.logInfo("消息推送服务注册成功");
		} else {
			UserApp.logInfo("消息推送服务注册失败");
		}
	}

	/** A task 15 result while a hosted tab is on top. */
	public void handleMessage(Message msg) {
		handleResults(msg.obj, msg.what);
	}

	/**
	 * Task 65 (re-login) ends here: a text other than "1" is the failure message. Other results go
	 * to the tab showing, as (data, taskId).
	 */
	public void handleResults(Object... results) {
		if ((Integer) results[1] == 65) {
			if (!"1".equals(String.valueOf(results[0]))) {
				UserApp.showAppShortToast(String.valueOf(results[0]));
			}
			refreshUnreadCount();
			return;
		}
		Activity current = getLocalActivityManager().getCurrentActivity();
		if (current instanceof BaseActivity) {
			((BaseActivity) current).handleResults(results);
		} else if (current instanceof OrganizationActivity) {
			((OrganizationActivity) current).forwardResultWithTask(results[0], (Integer) results[1]);
		}
	}

	/** Errors for the main screen go to the tab showing; a failed re-login (task 65) is told. */
	public void handleError(Object error) {
		Activity current = getLocalActivityManager().getCurrentActivity();
		if (current instanceof BaseActivity) {
			((BaseActivity) current).handleResult(error);
		} else if (current instanceof OrganizationActivity) {
			((OrganizationActivity) current).forwardResult(error);
		} else {
			Map errorMap = (Map) error;
			if (errorMap.get("taskId") != null && ((Integer) errorMap.get("taskId")).intValue() == 65) {
				UserApp.showAppShortToast(getString(R.string.error_msg5));
			}
		}
	}
}
