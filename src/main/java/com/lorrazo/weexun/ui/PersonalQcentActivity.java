/*
 * Shows one person's list of talks, with the same portrait upload flow as the intro screen. On
 * resume the list comes from the "my_qcent" cache for pid. If there is no cache, a type-8 message
 * is posted. Task 61, queued by loadQcentList, replaces the list and stores it in cachedList. Task
 * 7 appends, 76 updates the signature, 42 starts a refresh and 60 stores a new portrait path.
 * markRefreshing sets refreshFlag so that the next task-61 result shows a success toast once, then
 * clears the flag.
 */
package com.lorrazo.weexun.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.DataConverter;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.TalkAdapter3;
import com.lorrazo.weexun.common.AccountManager;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Talk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalQcentActivity extends BaseActivity{
	long lastTimeStamp = -1;
	int lastId = -1;
	private TalkAdapter3 adapter;
	/**
	 * 1 means the next task-61 result shows the refresh-success toast; handleResults resets it to
	 * 0 after that toast.
	 */
	int refreshFlag = 0;
	private List cachedList = null;
	PullToRefreshListView listView;
	ProgressBar progressBar;
	boolean comeFromMe = false;
	String pid;
	Map uploadFiles = null;
	private String uploadUrl = WeiXunHelper.getBaseUrl()
			+ "/wx_uploadImage.nx";
	private ProgressDialog progressDialog;
	/**
	 * The display mode passed to TalkAdapter3: 1 by default, 0 when the intent sets
	 * "comeFromPersonalCenter".
	 */
	int listType = 1;

	// Makes the next list result show the refresh-success toast
	static void markRefreshing(PersonalQcentActivity activity) {
		activity.refreshFlag = 1;
	}

	/**
	 * Always replaces the adapter; a null list becomes an empty one, so later calls to adapter
	 * always have an object.
	 */
	void showList(List<Talk> listlocal, int type) {
		List<Talk> list = listlocal == null ? new ArrayList<Talk>() : listlocal;
		adapter = new TalkAdapter3(list, this, type, pid);
		listView.setAdapter(adapter);
	}

	@Override
	public final void refreshData() {

	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final void uploadPortrait(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.JPEG, 90, baos);
			byte[] bytes = null;
			bytes = baos.toByteArray();
			InputStream inputStream = new ByteArrayInputStream(bytes);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("ajax", "1");
			params.put("type", "portrait");
			uploadFiles = new HashMap<String, Object>();
			uploadFiles.put("portrait.jpg", inputStream);

			Map taskParams = new HashMap();
			taskParams.put("p", params);
			taskParams.put("m", uploadFiles);
			taskParams.put("actionUrl", uploadUrl);

			if (NetworkChecker.isNetworkAvailable(this)) {
				if (progressDialog == null) {
					Activity parentActivityActivity = this;
					Activity tempActivity = parentActivityActivity;

					// Climbs getParent() to the outermost activity so the dialog uses the
					// top-level window.
					while ((tempActivity = tempActivity.getParent()) != null) {
						parentActivityActivity = tempActivity;
					}
					progressDialog = new ProgressDialog(parentActivityActivity);
					progressDialog.setMessage("正在上传头像....");
				}
				progressDialog.show();
				MainServices.addTask(new IndexedMap(60,
						taskParams));
			}
		}
	}

	/** Called when the activity is first created. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_personal_qcent);

		pid = getIntent().getStringExtra("pid");

		listView = (PullToRefreshListView) findViewById(R.id.myqclistview);
		listView.setOnItemClickListener(new QcentItemClickListener(this));
		listView.setSwipeListener(new QcentListener(this));

		// Read before the Back-key logic runs, which uses it to choose between finishing and the
		// default handling.
		comeFromMe = getIntent().getBooleanExtra("comeFromMe", false);
		listView.setOnRefreshListener(new QcentRefreshListener(this));
		if (getIntent().getBooleanExtra("comeFromPersonalCenter", false)) {
			listType = 0;
		}

		// Installs an empty adapter in the chosen mode until a cached or server list arrives.
		showList(null, listType);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only when one of these string resources reads "true" and the screen was opened from
			// "me" does Back go to the default handling. Otherwise Back finishes here. Other keys
			// get the default handling.
			if (getString(R.string.enable_friend).equals("true")
					|| getString(R.string.enable_pdchina).equals("true")) {
				if (comeFromMe) {
					return super.onKeyDown(keyCode, event);
				} else {
					finish();
					return true;
				}
			} else {
				finish();
				return true;
			}

		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleResult(Object result) {

		listView.finishRefresh(false);
		if (result != null) {
			UserApp.showLongToast(this, result.toString());
		}
		Map resultMap = (Map) result;
		if (resultMap.get("taskId") != null)
			switch ((Integer) resultMap.get("taskId")) {

			case 60:
				UserApp.showAppShortToast("上传头像失败");
				int userId = MyApp.getInstance().getUserId();
				if (DataConverter.toInt(pid) == userId
						&& !MyApp.getInstance().getUserInfo("USERPHOTO").equals("")) {
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public final void handleResults(Object... results) {
		// results[1] is the task id and results[0] its payload.
		int taskId = (Integer) results[1];
		switch (taskId) {

		case 7: {

			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			List<Talk> tklist = null;
			tklist = (List<Talk>) results[0];
			if (tklist.size() > 0) {

				Talk objectTmp = (Talk) WeiXunHelper.getLastTalk(tklist);
				if (objectTmp != null) {
					lastTimeStamp = objectTmp.getTimeStamp();
					lastId = objectTmp.getId();
				} else {
					lastTimeStamp = -1;
					lastId = -1;
				}

			} else {
				lastTimeStamp = -1;
				lastId = -1;
			}
			// Appends the page to the current list. Unlike task 61, this path does not end the
			// pull refresh.
			adapter.appendItems(tklist);
			break;
		}
		case 60:
		{
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			int userId = MyApp.getInstance().getUserId();
			// The portrait path is applied only when pid matches the logged-in user id, and only
			// when the first reply element is a non-empty path.
			if (DataConverter.toInt(pid) == userId) {
				List rtlist = (List) results[0];
				String porPath = (String) rtlist.get(0);
				if (porPath != null && !porPath.equals("")) {
					HashMap info = (HashMap) WeiXunHelper.loadCachedInfo(
							userId, "user_info");
					if (info != null) {
						// Keeps the cached "user_info" map and the in-memory USERPHOTO entry in
						// step before the redraw and account switch.
						info.put("portrait", porPath);
						WeiXunHelper.saveCachedInfo(
								userId, "user_info",
								info);
						MyApp.getInstance().getUserInfoMap().put("USERPHOTO", porPath);
						// 更新界面
						adapter.notifyDataSetChanged();
						AccountManager.switchAccount();
					}
				}
			}
		}
		break;
		case 61: {
			List<Talk> tklist = null;
			tklist = (List<Talk>) results[0];
			// Stores the full reply in cachedList, then rebuilds the adapter in the current
			// listType.
			cachedList = tklist;
			showList(tklist, listType);

			if (tklist.size() > 0) {

				Talk objectTmp = (Talk) WeiXunHelper.getLastTalk(tklist);
				if (objectTmp != null) {
					lastTimeStamp = objectTmp.getTimeStamp();
					lastId = objectTmp.getId();
				} else {
					lastTimeStamp = -1;
					lastId = -1;
				}

			} else {
				lastTimeStamp = -1;
				lastId = -1;
			}
			// Shows the toast only once per markRefreshing call, because the flag goes back to 0
			// here.
			if (refreshFlag == 1) {
				UserApp.showAppShortToast(getResources().getString(
						R.string.refresh_success));
				refreshFlag = 0;
			}

			listView.finishRefresh(true);
			break;
		}
		case 76:
			Map mapResult = (Map) results[0];
			// Copies the payload's "mood" value into USERSIGNATURE and redraws the list.
			MyApp.getInstance().getUserInfoMap().put("USERSIGNATURE",
					mapResult.get("mood").toString());
			adapter.notifyDataSetChanged();
			break;

		case 42:
			// With no network the refresh ends with false and a toast explains why; otherwise a
			// pull refresh starts, whatever the payload.
			if (!NetworkChecker.isNetworkAvailable(this)) {
				UserApp.showAppShortToast(MyApp.getInstance()
						.getApplicationContext().getString(
								R.string.error_msg4));
				listView.finishRefresh(false);
				break;
			}
			listView.startRefresh();
			break;
		default:
			break;
		}

	}

	@Override
	public final void releaseResources() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		listView.finishRefresh(false);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final void loadQcentList() {

		Map params = new HashMap();
		params.put("operators", pid);
		params.put("clear", "clear");
		params.put("t", Integer.valueOf(19));
		MainServices.addTask(new IndexedMap(61, params));
	}

	public final void refreshList() {
		listView.startRefresh();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected void onResume() {
		// A cached "my_qcent" list is shown at once and its last talk recorded. Without a cache, a
		// type-8 message is posted instead.
		super.onResume();
		
		Map params = new HashMap();

		
		List tklist = (List) WeiXunHelper.loadCachedInfo(Integer.valueOf(pid)
				.intValue(), "my_qcent");
		if (tklist != null) {
			showList(tklist, listType);

			Talk objectTmp = (Talk) WeiXunHelper
			.getLastTalk(tklist);
			if (objectTmp != null) {
				lastTimeStamp = objectTmp.getTimeStamp();
				lastId = objectTmp.getId();
			} else {
				lastTimeStamp = -1;
				lastId = -1;
			}

		} else {
			params.put("type", 8);
		MainServices.postTask(params);
		}
}

}
