/*
 * Shows a person's three pull-to-refresh lists in one flipper, chosen from a popup. currentTab is
 * written by switchTab and read by the titles, refreshCurrentList and task 74. On each resume, the
 * profile, posts and intro lists fill from WeiXunHelper's per-user cache. When a cache is missing,
 * a posted type comes back as task 42 and starts that list's pull; replies to tasks 46, 61 and 14
 * then replace the list. Task 7 pages are appended to whichever list refreshMode names. On one's
 * own centre, profile edits and a cropped, uploaded portrait are merged into userInfoMap and the
 * app-wide user info.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.TalkAdapter3;
import com.lorrazo.weexun.common.AccountManager;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ImageUtil;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.AppConstants;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Talk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One person's centre (extras pid, name, comeFromMe) in a single screen: profile, posts and intro
 * lists in a flipper, switched by the popup under the title. Replies reach it by class name
 * through ServiceMessageHandler (tasks 7, 14, 42 types 8/27/28, 46, 60, 61, 74, 75, 76).
 */
public class PersonalCenterIndexActivity extends BaseActivity implements View.OnTouchListener {

	/**
	 * userId holds the pid extra; onResume and the task 75/76 cache save parse it with
	 * Integer.valueOf, so it must be a decimal integer string.
	 */
	String userId;
	String userName;
	/**
	 * comeFromMe changes the back button and the back key only when the friend or pdchina flag is
	 * on.
	 */
	boolean comeFromMe = false;
	/** 1 shows the "his" titles, 2 the "her" titles (set when the profile's sex is not 男). */
	int sourceType = 1;
	/**
	 * One of my_profile, my_qcent or my_intro; apart from this start value it is written only by
	 * switchTab.
	 */
	String currentTab = "my_profile";
	/** The editable profile; personMap is the same map under the name the dialog listeners use. */
	HashMap userInfoMap;
	HashMap personMap;

	PullToRefreshListView infoListView;
	PullToRefreshListView introListView;
	PullToRefreshListView qcentListView;
	PersonalInfoAdapter infoAdapter;
	TalkAdapter3 introAdapter;
	TalkAdapter3 qcentAdapter;
	ViewFlipper viewFlipper;
	PopupWindow popupWindow;
	View spinnerIcon;
	TextView spinnerTitle;
	ProgressBar progressBar;
	/**
	 * These are filled in onCreate before updateTitles runs, which reads them by index; calling it
	 * earlier would fail on the empty lists.
	 */
	List entryLayouts = new ArrayList();
	List entryTexts = new ArrayList();

	/** 1 while the intro list pages (task 7), 2 while the posts list pages, 0 otherwise. */
	int refreshMode = 0;
	/**
	 * These are the paging cursors of the intro and posts lists, taken from the last talk shown;
	 * -1 means there is no talk.
	 */
	int introTalkId = -1;
	long introTimeStamp = -1;
	int qcentTalkId = -1;
	long qcentTimeStamp = -1;

	boolean isMe() {
		// The edit button, the field editor, the portrait picker and the task 60, 75 and 76 paths
		// all check this.
		return DataConverter.toInt(userId) == MyApp.getInstance().getUserId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_personal_index);
		userId = getIntent().getStringExtra("pid");
		userName = getIntent().getStringExtra("name");
		comeFromMe = getIntent().getBooleanExtra("comeFromMe", false);

		// Every profile key starts as an empty string, so lookups return no null for these keys
		// before the profile loads, and buildInfoFields skips the unfilled ones.
		userInfoMap = new HashMap();
		String[] keys = { "name", "sex", "birthday", "orgname", "duty", "email", "headtelno", "telno", "mood",
				"portrait", "companyName", "ename", "fax", "qq", "wnum", "companyUrl", "intro", "companyWx", "companyWb" };
		for (String key : keys) {
			userInfoMap.put(key, "");
		}
		// These control entries travel with the map to PersonalInfoUpdateActivity: pid is the
		// logged-in user and id is the person viewed.
		userInfoMap.put("saveType", "upside");
		userInfoMap.put("actionType", "1");
		userInfoMap.put("intfver", "2");
		userInfoMap.put("pid", String.valueOf(MyApp.getInstance().getUserId()));
		userInfoMap.put("id", userId);
		// A name from the intent shows at once; showInfo later replaces it unless the server's
		// name is missing or is the text "null".
		if (userName != null) {
			userInfoMap.put("name", userName);
		}
		personMap = userInfoMap;

		spinnerIcon = findViewById(R.id.spinner_iv);
		spinnerTitle = (TextView) findViewById(R.id.spinner_title);
		View popupView = getLayoutInflater().inflate(R.layout.personal_center_popupwindow, null, true);
		// Row order fixes the indices of selectTab and switchTab: 0 profile, 1 posts, 2 intro.
		int[] rows = { R.id.spinner_myinfo_ly, R.id.spinner_myqcent_ly, R.id.spinner_myintro_ly };
		int[] texts = { R.id.spinner_myinfo_tv, R.id.spinner_myqcent_tv, R.id.spinner_myintro_tv };
		for (int i = 0; i < rows.length; i++) {
			entryLayouts.add(popupView.findViewById(rows[i]));
			entryTexts.add(popupView.findViewById(texts[i]));
		}
		((View) entryLayouts.get(0)).setOnClickListener(new TabClickListener0(this));
		((View) entryLayouts.get(1)).setOnClickListener(new TabClickListener1(this));
		((View) entryLayouts.get(2)).setOnClickListener(new TabClickListener2(this));
		// When the intro feature is off, its popup row is hidden and onResume skips the intro
		// cache and request.
		if (!getString(R.string.enable_my_intro).equals("true")) {
			((View) entryLayouts.get(2)).setVisibility(View.GONE);
		}
		// The popup is focusable, with a background drawable and outside touch enabled, so a tap
		// outside closes it and the dismiss listener runs.
		popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PersonalCenterPopupDismissListener(this));
		// In the just_task or chifeng builds the arrow is hidden and no drop-down listener is set
		// on the title.
		if (getString(R.string.enable_just_task).equals("true") || getString(R.string.enable_chifeng).equals("true")) {
			spinnerIcon.setVisibility(View.GONE);
		} else {
			findViewById(R.id.spinner_ly).setOnClickListener(new TabDropDownClickListener(this));
		}
		// This runs after entryTexts is filled, because it writes those labels and copies one into
		// the title.
		updateTitles(sourceType);

		View editButton = findViewById(R.id.btn_refresh);
		View backButton = findViewById(R.id.btn_fanhui);
		// In the friend or pdchina builds, the right button becomes a write-post button shown only
		// on one's own centre, and back becomes invisible when comeFromMe is set.
		if (getString(R.string.enable_friend).equals("true") || getString(R.string.enable_pdchina).equals("true")) {
			editButton.setBackgroundResource(R.drawable.bg_write_msg);
			editButton.setVisibility(isMe() ? View.VISIBLE : View.GONE);
			backButton.setVisibility(comeFromMe ? View.INVISIBLE : View.VISIBLE);
		}
		editButton.setOnClickListener(new EditProfileClickListener(this));
		backButton.setOnClickListener(new FinishClickListener(this));

		viewFlipper = (ViewFlipper) findViewById(R.id.my_viewflipper);
		infoListView = (PullToRefreshListView) findViewById(R.id.my_info_listview);
		introListView = (PullToRefreshListView) findViewById(R.id.my_intro_listview);
		qcentListView = (PullToRefreshListView) findViewById(R.id.my_qcent_listview);
		infoListView.setOnRefreshListener(new ReloadCallback(this));
		introListView.setOnRefreshListener(new LoadCallback(this));
		qcentListView.setOnRefreshListener(new RefreshCallback(this));
		// All three lists use the same swipe listener class, each with its own instance.
		infoListView.setSwipeListener(new PersonalIndexRefreshListener(this));
		introListView.setSwipeListener(new PersonalIndexRefreshListener(this));
		qcentListView.setSwipeListener(new PersonalIndexRefreshListener(this));
		introListView.setOnItemClickListener(new PersonalCenterTalkListener(this));
		qcentListView.setOnItemClickListener(new PersonalCenterTalkRefreshListener(this));
		// The profile adapter starts without data; showInfo fills it from the cache or from the
		// task 46 reply.
		infoAdapter = new PersonalInfoAdapter(this, this, null);
		infoListView.setAdapter(infoAdapter);
		// Empty adapters go in first, so both talk lists always have an adapter and their cursors
		// start at -1.
		showIntro(null);
		showQcent(null);
		// This starts on the profile list and sets the title to its label.
		switchTab(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Integer.valueOf throws unless pid is a decimal integer; the parsed int is the cache
		// owner for all three lists.
		int owner = Integer.valueOf(userId).intValue();
		HashMap info = (HashMap) WeiXunHelper.loadCachedInfo(owner, "user_info");
		if (info != null) {
			showInfo(info);
		} else {
			// For example, with no user_info cache, type 28 comes back as task 42, and
			// startListRefresh begins the profile pull or shows the offline toast.
			postType(28);
		}
		List qcent = (List) WeiXunHelper.loadCachedInfo(owner, "my_qcent");
		if (qcent != null) {
			showQcent(qcent);
		} else {
			postType(8);
		}
		if (getString(R.string.enable_my_intro).equals("true")) {
			List intro = (List) WeiXunHelper.loadCachedInfo(owner, "my_intro");
			if (intro != null) {
				showIntro(intro);
			} else {
				postType(27);
			}
		}
	}

	/** Comes back as task 42 with this type, which starts the matching list's refresh. */
	private static void postType(int type) {
		Map params = new HashMap();
		// The type is stored as an Integer, which is why handleResults compares it with
		// Integer.valueOf rather than a String.
		params.put("type", type);
		MainServices.postTask(params);
	}

	private void showInfo(HashMap info) {
		// Only name and sex are copied into userInfoMap; the adapter receives the whole map.
		if (info.get("name") != null && !info.get("name").equals("null")) {
			userInfoMap.put("name", info.get("name"));
		}
		if (info.get("sex") != null) {
			userInfoMap.put("sex", info.get("sex"));
		}
		infoAdapter.setPersonInfo(info);
		infoAdapter.notifyDataSetChanged();
	}

	private void showIntro(List list) {
		// A new adapter replaces the old one on every call, so appended pages are dropped on a
		// full reload; a null list becomes an empty one.
		introAdapter = new TalkAdapter3(list == null ? new ArrayList() : list, this, 1, userId);
		introAdapter.setActionListener(new SignatureEditCallback(this));
		introListView.setAdapter(introAdapter);
		// The cursor resets to -1 for a null list or when no last talk is found.
		Talk last = list == null ? null : WeiXunHelper.getLastTalk(list);
		introTalkId = last == null ? -1 : last.getId();
		introTimeStamp = last == null ? -1 : last.getTimeStamp();
	}

	private void showQcent(List list) {
		// This works like showIntro, but for the posts list with its own action listener and
		// cursor.
		qcentAdapter = new TalkAdapter3(list == null ? new ArrayList() : list, this, 1, userId);
		qcentAdapter.setActionListener(new SignatureEditCallbackTwo(this));
		qcentListView.setAdapter(qcentAdapter);
		Talk last = list == null ? null : WeiXunHelper.getLastTalk(list);
		qcentTalkId = last == null ? -1 : last.getId();
		qcentTimeStamp = last == null ? -1 : last.getTimeStamp();
	}

	/** Appends a page (task 7) to the list being paged and moves its cursor. */
	private void appendPage(List list) {
		// The list must be non-null. An empty page yields no last talk, so the cursor drops to -1
		// instead of keeping the previous page's last talk.
		Talk last = list.size() > 0 ? WeiXunHelper.getLastTalk(list) : null;
		// refreshMode 1 selects the intro list; any other nonzero value goes to the posts list.
		if (refreshMode == 1) {
			introAdapter.appendItems(list);
			introTalkId = last == null ? -1 : last.getId();
			introTimeStamp = last == null ? -1 : last.getTimeStamp();
		} else {
			qcentAdapter.appendItems(list);
			qcentTalkId = last == null ? -1 : last.getId();
			qcentTimeStamp = last == null ? -1 : last.getTimeStamp();
		}
	}

	/** Titles and popup rows: own centre, or another person's with 他/她 wording by mode. */
	public final void updateTitles(int mode) {
		int[] ids;
		// One's own centre ignores mode and always uses the first string set.
		if (isMe()) {
			ids = new int[] { R.string.N_Str00031, R.string.N_Str0003, R.string.N_Str00032 };
		} else if (mode == 1) {
			ids = new int[] { R.string.N_Str0014, R.string.N_Str00141, R.string.N_Str00142 };
		} else {
			ids = new int[] { R.string.N_Str0017, R.string.N_Str00171, R.string.N_Str00172 };
		}
		for (int i = 0; i < ids.length; i++) {
			((TextView) entryTexts.get(i)).setText(ids[i]);
		}
		// The title takes the label of the row for the current tab, so it follows a change of
		// wording without switching lists.
		spinnerTitle.setText(((TextView) entryTexts.get(tabIndex())).getText());
	}

	private int tabIndex() {
		// Any unknown tab name maps to 0, the profile row.
		return currentTab.equals("my_qcent") ? 1 : currentTab.equals("my_intro") ? 2 : 0;
	}

	/** Highlights the popup row of the given index; the others get the default style. */
	static void selectTab(PersonalCenterIndexActivity act, int index) {
		for (int k = 0; k < act.entryLayouts.size(); k++) {
			((LinearLayout) act.entryLayouts.get(k)).setBackgroundResource(k == index ? R.drawable.bg_spinner_popupwindow_item : 0);
			((TextView) act.entryTexts.get(k)).setTextColor(act.getResources().getColor(
					k == index ? R.color.choice_item : R.color.no_choice_item));
		}
	}

	/** Shows list 0 profile, 1 posts or 2 intro. */
	void switchTab(int index) {
		int[] layouts = { R.id.my_info_ly, R.id.my_qcent_ly, R.id.my_intro_ly };
		// index must be 0, 1 or 2; any other value throws on the array lookup.
		currentTab = new String[] { "my_profile", "my_qcent", "my_intro" }[index];
		// The flipper child is found by its layout view, so the child order in the layout need not
		// match the index.
		viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(findViewById(layouts[index])));
		spinnerTitle.setText(((TextView) entryTexts.get(index)).getText());
	}

	void refreshCurrentList() {
		// A currentTab outside the three names starts nothing.
		if (currentTab.equals("my_profile")) {
			infoListView.startRefresh();
		} else if (currentTab.equals("my_intro")) {
			introListView.startRefresh();
		} else if (currentTab.equals("my_qcent")) {
			qcentListView.startRefresh();
		}
	}

	/** The title button on one's own centre: write a new post. */
	static void openProfileEditor(PersonalCenterIndexActivity act) {
		act.startActivity(new Intent(act, WriteNewActivity.class));
	}

	/** Opens the field editor; its save comes back as task 76. Only for one's own profile. */
	void startInfoUpdate(String title) {
		if (!isMe()) {
			return;
		}
		Intent intent = new Intent(this, PersonalInfoUpdateActivity.class);
		// The editor receives the field title and the whole userInfoMap, including the pid and id
		// entries set in onCreate.
		intent.putExtra("updateInfokeyword", title);
		intent.putExtra("userInfoMap", userInfoMap);
		startActivity(intent);
	}

	/** Camera / gallery / cancel dialog for a new portrait, on one's own profile only. */
	void showPhotoPicker() {
		if (!isMe()) {
			return;
		}
		// The save folder is created if it is missing; if it still cannot be written, a toast
		// shows the path and no dialog opens.
		File dir = new File(AppConstants.externalStoragePath + MyApp.getSavePath());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (!dir.canWrite()) {
			UserApp.showAppShortToast("存储卡不可写,请检查存储卡权限!\r\n" + AppConstants.externalStoragePath + MyApp.getSavePath());
			return;
		}
		Dialog dialog = new Dialog(this, R.style.dialog);
		View view = getLayoutInflater().inflate(R.layout.dialog_photo_layout, null);
		dialog.setContentView(view);
		view.findViewById(R.id.take_photo_btn).setOnClickListener(new AvatarCaptureClickListener(this, dialog));
		view.findViewById(R.id.select_photo_btn).setOnClickListener(new SelectPhotoClickListener(this, dialog));
		view.findViewById(R.id.cancel_btn).setOnClickListener(new DialogDismissClickListener2(this, dialog));
		dialog.show();
	}

	void fetchUserInfo() {
		// Task 46 asks for this person's profile; its reply goes through showInfo and ends the
		// profile pull with true.
		Map params = new HashMap();
		params.put("t", 39);
		params.put("userids", userId);
		MainServices.addTask(new IndexedMap(46, params));
	}

	void fetchQcent() {
		// The task 61 reply replaces the whole posts list through showQcent and resets its cursor.
		Map params = new HashMap();
		params.put("operators", userId);
		params.put("clear", "clear");
		params.put("t", 19);
		MainServices.addTask(new IndexedMap(61, params));
	}

	/** Pull on the intro list: reloads the person's "#简介#" posts (task 14). */
	static void loadMoreIntro(PersonalCenterIndexActivity act) {
		// The task 14 reply replaces the whole intro list through showIntro rather than appending
		// to it.
		Map params = new HashMap();
		params.put("topic", "#简介#");
		params.put("clear", "clear");
		params.put("operators", act.userId);
		params.put("t", 8);
		MainServices.addTask(new IndexedMap(14, params));
	}

	/** Label to "value\n" of the filled profile fields, for the share text. */
	Map buildInfoFields() {
		// The array holds label and key pairs, read two at a time. The friend build adds intro,
		// companyWx and companyWb; the other build adds ename and fax.
		String[] fields = getString(R.string.enable_friend).equals("true")
				? new String[] { "姓名:", "name", "简介:", "intro", "班级:", "orgname", "手机:", "headtelno", "电话:", "telno",
						"微信:", "wnum", "QQ:", "qq", "邮箱:", "email", "公司名称:", "companyName", "职务:", "duty",
						"公司网址:", "companyUrl", "企业公众号:", "companyWx", "企业微博:", "companyWb" }
				: new String[] { "姓名:", "name", "英文名:", "ename", "部门:", "orgname", "职务:", "duty", "手机:", "headtelno",
						"电话:", "telno", "微信:", "wnum", "QQ:", "qq", "邮箱:", "email", "传真:", "fax",
						"公司名称:", "companyName", "公司网址:", "companyUrl" };
		// LinkedHashMap keeps the array order, so the share text lists fields in this order.
		Map items = new LinkedHashMap();
		for (int i = 0; i < fields.length; i += 2) {
			Object value = userInfoMap.get(fields[i + 1]);
			// For example, with name "x" and every other field empty, the result has one entry:
			// the 姓名: label mapped to "x\n".
			if (value != null && !value.toString().equals("")) {
				items.put(fields[i], value.toString() + "\n");
			}
		}
		return items;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so views handle it as usual.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Code 1 carries the picked image's uri in data; a null data does nothing.
		case 1:
			if (data != null) {
				cropImage(data.getData());
			}
			break;
		// Code 2 crops temp_avartar.jpg from the save folder, so the capture must have written
		// that file there; if the file is absent, nothing happens.
		case 2:
			File temp = new File(AppConstants.externalStoragePath + MyApp.getSavePath() + "temp_avartar.jpg");
			if (temp.exists()) {
				cropImage(Uri.fromFile(temp));
			}
			break;
		// Code 3 is the cropImage result; the bitmap arrives in the "data" extra because
		// return-data is set.
		case 3:
			if (data != null && data.getExtras() != null) {
				uploadPortrait((Bitmap) data.getExtras().getParcelable("data"));
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// This asks for a 1:1 crop scaled to 180 by 180 pixels and returned as a bitmap in the
		// result.
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 180);
		intent.putExtra("outputY", 180);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/** Shows the cropped portrait at once and uploads it as "portrait.jpg" (task 60). */
	private void uploadPortrait(Bitmap photo) {
		// The new portrait is shown before the upload; if task 60 fails, handleResult puts the
		// stored photo back.
		runOnUiThread(new AvatarUpdateRunnable(this, photo));
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The image is JPEG at quality 90, held in memory and sent as the portrait.jpg part.
		photo.compress(Bitmap.CompressFormat.JPEG, 90, baos);
		Map params = new HashMap();
		params.put("ajax", "1");
		params.put("type", "portrait");
		Map files = new HashMap();
		files.put("portrait.jpg", new ByteArrayInputStream(baos.toByteArray()));
		// The form fields go under key p and the file map under key m, along with the upload url.
		Map task = new HashMap();
		task.put("p", params);
		task.put("m", files);
		task.put("actionUrl", WeiXunHelper.getBaseUrl() + "/wx_uploadImage.nx");
		if (NetworkChecker.isNetworkAvailable(this)) {
			MainServices.addTask(new IndexedMap(60, task));
		} else {
			UserApp.showAppShortToast(getString(R.string.error_msg4));
			String photoUrl = MyApp.getInstance().getUserInfo("USERPHOTO");
			if (photoUrl != null && !photoUrl.equals("")) {
				ImageUtil.showPortrait(infoAdapter.getPortraitView(), photoUrl, R.drawable.portrait);
			}
		}
	}

	/** A page is under way: starts the list's refresh, or ends it with a toast when offline. */
	private void startListRefresh(PullToRefreshListView listView) {
		if (NetworkChecker.isNetworkAvailable(this)) {
			listView.startRefresh();
		} else {
			UserApp.showAppShortToast(getString(R.string.error_msg4));
			listView.finishRefresh(false);
		}
	}

	@Override
	public final void handleResults(Object... results) {
		// results[1] must be an Integer task id, and results[0] is its payload, cast per task
		// below.
		switch (((Integer) results[1]).intValue()) {
		case 42: {
			// Types 28, 8 and 27 match the postType calls in onResume; any other type is ignored.
			Object type = ((Map) results[0]).get("type");
			if (Integer.valueOf(28).equals(type)) {
				startListRefresh(infoListView);
			} else if (Integer.valueOf(8).equals(type)) {
				startListRefresh(qcentListView);
			} else if (Integer.valueOf(27).equals(type)) {
				startListRefresh(introListView);
			}
			break;
		}
		case 46:
			showInfo((HashMap) results[0]);
			// Full reloads end their pull with true.
			infoListView.finishRefresh(true);
			break;
		case 14:
			showIntro((List) results[0]);
			introListView.finishRefresh(true);
			break;
		case 61:
			showQcent((List) results[0]);
			qcentListView.finishRefresh(true);
			break;
		case 7:
			// Pages for other screens (search lists) arrive here too; only an own request counts.
			if (refreshMode != 0) {
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
				// The page must be a non-null List. refreshMode is cleared afterwards, so later
				// task 7 pages are ignored until a new page is requested.
				appendPage((List) results[0]);
				refreshMode = 0;
			}
			break;
		case 74:
			// Task 74 reloads the posts list only while it is showing.
			if (currentTab.equals("my_qcent")) {
				qcentListView.startRefresh();
			}
			break;
		case 60: {
			List reply = (List) results[0];
			// The reply's first element is the new portrait url; a null or empty value changes
			// nothing.
			String portrait = (String) reply.get(0);
			if (isMe() && portrait != null && !portrait.equals("")) {
				userInfoMap.put("portrait", portrait);
				// Both this screen's map and the app-wide USERPHOTO are updated before
				// AccountManager.switchAccount runs.
				MyApp.getInstance().getUserInfoMap().put("USERPHOTO", portrait);
				AccountManager.switchAccount();
			}
			break;
		}
		case 75:
		case 76: {
			// An edit made on the "me" tab reaches every open person page: only one's own takes it.
			if (!isMe()) {
				break;
			}
			HashMap map = (HashMap) results[0];
			// The edit is saved under the same user_info cache that onResume reads, so it is still
			// there after leaving and returning.
			WeiXunHelper.saveCachedInfo(Integer.valueOf(userId).intValue(), "user_info", map);
			// String.valueOf stores the text "null" when name or mood is absent from the reply.
			MyApp.getInstance().getUserInfoMap().put("REALNAME", String.valueOf(map.get("name")));
			MyApp.getInstance().getUserInfoMap().put("USERSIGNATURE", String.valueOf(map.get("mood")));
			UserApp.showLongToast(this, "修改成功");
			showInfo(map);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public final void handleResult(Object result) {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		// Any failure clears refreshMode, so a late task 7 page is ignored.
		refreshMode = 0;
		// Only a Map with a taskId gets a task-specific message; anything else just stops the
		// spinner.
		Map map = result instanceof Map ? (Map) result : null;
		if (map == null || map.get("taskId") == null) {
			return;
		}
		switch (((Integer) map.get("taskId")).intValue()) {
		case 60:
			// When the portrait upload fails, the preview is replaced with the stored photo if one
			// exists.
			UserApp.showAppShortToast("上传头像失败");
			String photo = MyApp.getInstance().getUserInfo("USERPHOTO");
			if (photo != null && !photo.equals("")) {
				ImageUtil.showPortrait(infoAdapter.getPortraitView(), photo, R.drawable.portrait);
			}
			break;
		case 75:
		case 76:
			// Edit failures show the server's errorMsg when there is one; with none, no message
			// appears.
			if (map.get("errorMsg") != null) {
				UserApp.showLongToast(this, map.get("errorMsg").toString());
			}
			break;
		}
	}

	@Override
	public final void refreshData() {
	}

	@Override
	public final void releaseResources() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		// Posted to the list's message queue, so it runs later on the UI thread rather than inside
		// this call.
		infoListView.post(new RefreshTabRunnable(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In the friend or pdchina builds opened with comeFromMe, back uses the default
			// handling; otherwise it finishes this screen and consumes the key.
			if ((getString(R.string.enable_friend).equals("true") || getString(R.string.enable_pdchina).equals("true"))
					&& comeFromMe) {
				return super.onKeyDown(keyCode, event);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
