/*
 * Shows one person's intro list in a pull-to-refresh list and handles uploading a new portrait. On
 * resume the list comes from the "my_intro" cache for pid. If there is no cache, a type-27 message
 * is posted instead. Server replies arrive in handleResults with the payload in results[0] and the
 * task id in results[1]. Task 14 replaces the whole list, 7 appends to it, 42 with type 27 starts
 * a refresh, and 60 stores a new portrait path. Each list result records the last talk's timestamp
 * and id in lastTimeStamp and lastId, or -1 for both when there is none.
 */
package com.lorrazo.weexun.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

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

public class PersonalIntroActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * topic and pid are read from the intent in onCreate. onResume parses pid with
	 * Integer.valueOf, so it must hold a decimal number by then.
	 */
	String topic = null;
	String pendingText = null;
	String pendingValue = null;
	String pid = "";
	Map uploadFiles = null;
	/**
	 * Built once per instance from the helper's base URL; every portrait upload is sent to this
	 * address.
	 */
	private String uploadUrl = WeiXunHelper.getBaseUrl()
			+ "/wx_uploadImage.nx";
	ProgressBar progressBar;
	private PullToRefreshListView listView;
	private TalkAdapter3 adapter;
	/**
	 * Together with lastId, this marks the last talk shown; both are set to -1 when a result is
	 * empty or has no last talk.
	 */
	long lastTimeStamp;
	int lastId;

	// Requests this user's intro list from the server
	@SuppressWarnings({ "rawtypes", "unchecked" })
	static void loadIntroList(PersonalIntroActivity activity) {
		Map params = new HashMap();
		params.put("topic", activity.topic);
		params.put("clear", "clear");
		params.put("operators", activity.pid);
		params.put("t", 8);
		MainServices.addTask(new IndexedMap(14, params));
	}

    /**
     * Builds a fresh TalkAdapter3 (mode 1) on every call rather than updating the old one. A null
     * list becomes an empty one, so adapter is never left null.
     */
    private void showList(List<Talk> listlocal){
    	List<Talk> list =null  ;
    	list = listlocal==null ? new ArrayList<Talk>() : listlocal ;
    	adapter = new TalkAdapter3(list, this, 1,pid);
		listView.setAdapter(adapter);

    }
	@Override
	public final void refreshData() {
		

	}

	private ProgressDialog progressDialog;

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
					// Walks getParent() up to the outermost activity so the dialog is attached to
					// the top host window. The dialog is created once and then reused.
					Activity parentActivityActivity = this;
					Activity tempActivity = parentActivityActivity;

					while ((tempActivity = tempActivity.getParent()) != null) {
						parentActivityActivity = tempActivity;
					}
					progressDialog = new ProgressDialog(parentActivityActivity);
					progressDialog.setMessage("正在上传头像....");
				}
				progressDialog.show();
				MainServices.addTask(new IndexedMap(60, taskParams));
			}
		}
	}
	/** Called when the activity is first created. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_personal_intro);
		
		topic = getIntent().getStringExtra("topic");
		pid = getIntent().getStringExtra("pid");
		
		listView = (PullToRefreshListView) findViewById(R.id.searchlistview);
		listView.setOnItemClickListener(new IntroItemClickListener(this));
		listView.setSwipeListener(new PersonalIntroListener(this));

		listView.setOnRefreshListener(new IntroRefreshListener(this));
		
		// Installs an empty adapter at once so that handleResults case 7 and case 60 can use
		// adapter before any list has loaded.
		showList(null);
	}

	@Override
	public final void handleResult(Object result) {
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);

		Map params = (Map) result;
		if (params.get("taskId") != null
				&& ((Integer) params.get("taskId")).intValue() == 7) {
			((TextView) findViewById(R.id.more_item)).setText(R.string.more);
		}
		listView.finishRefresh(false);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public final void handleResults(Object... results) {
		// results[1] holds the task id and results[0] the payload, whose type depends on the id.
		int taskId = (Integer) results[1];
		switch (taskId) {
		case 7:
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			List<Talk> tklist = null;
			tklist = (List<Talk>) results[0];
			if (tklist.size() > 0) {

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
				lastTimeStamp = -1;
				lastId = -1;
			}
			// Case 7 appends to the current adapter, then the break leads to the shared
			// finishRefresh(true) at the end.
			adapter.appendItems(tklist);

			break;
		case 14:
			{
				List<Talk> introList = (List<Talk>) results[0];
				// Case 14 swaps in a new adapter, then ends the refresh itself and returns,
				// skipping the shared finishRefresh below.
				showList(introList);
				if (introList.size() > 0) {

					Talk objectTmp = (Talk) WeiXunHelper
					.getLastTalk(introList);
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
				listView.finishRefresh(true);
				return;
			}
		case 42:
			Map paramsMood = (Map) results[0];
			// Only type 27 is acted on. With no network it shows a toast and ends the refresh with
			// false; otherwise it starts a pull refresh. Either way it returns early.
			switch ((Integer) paramsMood.get("type")) {
			case 27:
				if (!NetworkChecker.isNetworkAvailable(this)) {
					UserApp.showAppShortToast(MyApp.getInstance()
							.getApplicationContext().getString(
									R.string.error_msg4));
					listView.finishRefresh(false);
					return;
				}
				listView.startRefresh();
				return;
			default:
				return;
			}

		case 60:
			{
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				int userId = MyApp.getInstance().getUserId();
				// The portrait is stored only when this screen shows the logged-in user, for
				// example when pid "42" equals user id 42.
				if (DataConverter.toInt(pid) == userId) {
					List rtlist = (List) results[0];
					// The first element of the reply list is the new portrait path; a null or
					// empty path changes nothing.
					String porPath = (String) rtlist.get(0);
					if (porPath != null && !porPath.equals("")) {
						// The path is written to both the cached "user_info" map and the in-memory
						// USERPHOTO entry, then the list is redrawn and
						// AccountManager.switchAccount is called. Nothing happens if no cached
						// info exists.
						Map info = (HashMap) WeiXunHelper.loadCachedInfo(
								userId, "user_info");
						if (info != null) {
							info.put("portrait", porPath);
							WeiXunHelper.saveCachedInfo(userId,
									"user_info", info);
							MyApp.getInstance().getUserInfoMap().put("USERPHOTO", porPath);
							adapter.notifyDataSetChanged();
							// 更新界面
							AccountManager.switchAccount();
						}
					}
				}
			}
			break;

		default:
			return;
		}
		// Reached only by cases 7 and 60.
		listView.finishRefresh(true);

	}

	@Override
	public final void releaseResources() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		listView.finishRefresh(false);
	}

	public final void refreshList() {
		listView.startRefresh();
	}

	@Override
	public void onClick(View view) {
	}

	  @Override
      public boolean onKeyDown(int keyCode, KeyEvent event) {
              // Back finishes the screen; other keys reach the superclass.
              if(keyCode == KeyEvent.KEYCODE_BACK) {
                      finish();
                      return true;
              } 
              return super.onKeyDown(keyCode, event);
      }
	@Override
	protected void onPause() {
		super.onPause();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected void onResume() {
		// A cached list is shown at once and its last talk is recorded. Without a cache, a type-27
		// message is posted, the same type that case 42 of handleResults answers by starting a
		// refresh.
		super.onResume();
		
		Map params = new HashMap();
		List tklist= (List) WeiXunHelper.loadCachedInfo(Integer.valueOf(pid)
				.intValue(), "my_intro");
		if (tklist != null) {
			showList(tklist);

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
			
		params.put("type", 27);
		MainServices.postTask(params);
		}
	}
}
