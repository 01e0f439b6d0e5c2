/*
 * Two-tab feed page, "动态" and "新评论", sharing one pull-to-refresh list, one dataList and one empty
 * view; the tabs swap which adapter the list shows. Data comes from a per-user cache under the
 * keys "dongtai" and "new_review", or from tasks queued on MainServices with a request code.
 * Results come back through handleResults, which switches on objects[1]: full loads replace the
 * adapter's items, while load-more pages are appended and merged into the cache. Like, favourite
 * and single-talk lookups report through the same switch, and a like or favourite that succeeds
 * triggers a full reload of the feed.
 */
package com.lorrazo.weexun.ui.oa;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.component.BadgeView;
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
import com.lorrazo.weexun.ui.ContentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态-新评论页面 ordinary
 */
public class DongTaiActvity extends BaseActivity {
	Button dongtaiTabButton; // "动态"分类按钮
	Button reviewTabButton; // "新评论" 分类按钮

	LinearLayout reviewTab;
	LinearLayout dongtaiTab;

	PullToRefreshListView listView;
	/**
	 * Shown while there is nothing to list; hidden as soon as any list result arrives.
	 */
	View emptyView; // 空状态

	ProgressDialog talkProgressDialog; // 查询单条动态的进度条
	ProgressBar loadMoreProgress;

	/**
	 * Items of whichever tab last loaded; the load-more methods read its last item as the paging
	 * cursor.
	 */
	List dataList;

	TalkAdapter3 dongtaiAdapter; // "动态"适配器
	TalkAdapter reviewAdapter; // "新评论"适配器

	/**
	 * Saved from the list's first visible row before a reload and on pause, then restored in case
	 * 117.
	 */
	boolean firstLoad = true;
	int scrollPosition;
	ProgressDialog operationDialog; // 操作(点赞...)的提示框
	BadgeView noticeBadge; // 未读通知角标

	/**
	 * 有缓存时从缓存类获取新评论数据
	 */
	static void showNewReview(DongTaiActvity activity) {
		// Static so the tab listener can call it with the activity. A cache that is present but
		// empty shows no adapter. It sends no request and leaves the empty view unchanged unless
		// the cache has expired.
		List values = (List) WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(), "new_review");
		if (values != null && values.size() > 0) {
			activity.emptyView.setVisibility(View.GONE);
			// The first time, the cached list becomes dataList and backs a new adapter. Later
			// calls reuse the adapter and only swap its items.
			if (activity.reviewAdapter == null) {
				activity.dataList = values;
				activity.reviewAdapter = new TalkAdapter(values, activity);
				activity.listView.setAdapter(activity.reviewAdapter);
			} else {
				activity.listView.setAdapter(activity.reviewAdapter);
				activity.reviewAdapter.replaceItems(values);
			}
		}
		// With no cache at all a request is queued, and the empty view shows until the result
		// arrives. With a cache, an expired cache time starts a pull-to-refresh.
		if (values == null) {
			requestNewReview();
			activity.emptyView.setVisibility(View.VISIBLE);
		} else if (ContentUtils.isCacheExpired(WeiXunHelper.getCachedInfoTime(MyApp.getInstance().getUserId(), "new_review"))) { // 联网更新
			activity.listView.startRefresh();
		}
	}

	/**
	 * 合并缓存数据
	 * 
	 * @param listData
	 */
	private static void mergeCachedList(List listData, int requestCode) {
		// Appends a load-more page to the tab's cached list and saves it again, so the cache grows
		// with paging. Cached [a, b] plus page [c] is saved as [a, b, c]. With no cache or an
		// empty one, only the page is saved. Other request codes are ignored.
		if (requestCode == 118) {
			List<Talk> dongtaiList = (List<Talk>) WeiXunHelper.loadCachedInfo(MyApp
					.getInstance().getUserId(), "dongtai");
			if (dongtaiList != null && dongtaiList.size() > 0) {
				dongtaiList.addAll(listData);
				listData = dongtaiList;
			}
			WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(), "dongtai",
					listData);
		} else if (requestCode == 120) {
			List<Talk> reviewList = (List<Talk>) WeiXunHelper.loadCachedInfo(MyApp
					.getInstance().getUserId(), "new_review");
			if (reviewList != null && reviewList.size() > 0) {
				reviewList.addAll(listData);
				listData = reviewList;
			}
			WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(), "new_review",
					listData);
		}
	}

	/**
	 * 获取动态列表
	 */
	final void requestDongtai() {
		// Stored first so case 117 can put the list back at the same row after the reload replaces
		// all items.
		scrollPosition=(listView.getFirstVisiblePosition());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("lt", 0);
		params.put("t", 45);
		MainServices
				.addTask(new IndexedMap(
						117,
						params));		
	}

	/**
	 * 请求新评论
	 */
	static void requestNewReview() {
		Map<String, Object> params = new HashMap<String, Object>();

		// The review request sends its values as strings, while the feed request uses integers.
		params.put("lt", "3");
		params.put("t", "37");
		MainServices
				.addTask(new IndexedMap(
						119,
						params));
	}

	private void refreshNoticeBadge(boolean clean) {
		if (clean) {
			// When clean is set, the stored notice count is zeroed before it is read again below.
			MyApp.getInstance().putCityInfo("NOTICE_NUM3", 0);
		}
		// Pending notices start a list refresh; the badge then shows the current count, and a
		// count of zero is passed through to setBadgeCount.
		if (ContentUtils.getNoticeNum3() > 0)
			listView.startRefresh();
		ContentUtils.setBadgeCount(ContentUtils.getNoticeNum3(), noticeBadge, false);
	}

	@Override
	public final void refreshData() {

	}

	/**
	 * 有缓存时从缓存类获取动态数据
	 */
	final void showDongtai() {
		List values = (List) WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(), "dongtai");
		// Same cache rules as showNewReview, and the shared operation dialog is also attached to
		// the adapter.
		if (values != null && values.size() > 0) {
			emptyView.setVisibility(View.GONE);
			if (dongtaiAdapter == null) {
				dataList = values;
				dongtaiAdapter = new TalkAdapter3(dataList, this, true,
						2.0F);
				listView.setAdapter(dongtaiAdapter);
			} else {
				listView.setAdapter(dongtaiAdapter);
				dongtaiAdapter.replaceItems(values);
			}
			ContentUtils.attachOperationDialog(this, dongtaiAdapter,
					operationDialog);

		}
		if (values == null) {
			requestDongtai();
			emptyView.setVisibility(View.VISIBLE);
		} else {
			if (ContentUtils.isCacheExpired(WeiXunHelper.getCachedInfoTime(MyApp.getInstance().getUserId(), "dongtai"))) { // 联网更新
				listView.startRefresh();
			}

		}
	}
	
	@Override
	public final void handleResult(Object object) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleResults(Object... objects) {

		// objects[0] is the payload and objects[1] the request code; every branch depends on this
		// order.
		int requestCode = (Integer) objects[1];

		switch (requestCode) {
		case 117: // 获取动态
			setDataList(objects[0]);
			// setDataList ignores a null payload, so a fresh empty list is made only when nothing
			// was ever loaded.
			if (dataList == null)
				dataList = new ArrayList();
			// A non-empty reload counts as success: it clears the badge and the stored notice
			// count for category 3. An empty one ends the refresh as unsuccessful.
			if (dataList.size() > 0) {
				listView.finishRefresh(true);
				refreshNoticeBadge(true);
				ContentUtils.clearNoticeNum(3,false);
			} else {
				listView.finishRefresh(false);
			}

			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

			// The adapter is created empty when the result comes before any cache was shown, and
			// is then filled by replaceItems.
			if (dongtaiAdapter == null) {
				dongtaiAdapter = new TalkAdapter3(new ArrayList(),
						this, true, 2.0F);
			}
			dongtaiAdapter.replaceItems(dataList);
			listView.setAdapter(dongtaiAdapter);
			// Restores the row saved by requestDongtai or onPause.
			listView.setSelection(scrollPosition);
			ContentUtils.attachOperationDialog(this, dongtaiAdapter,
					operationDialog);
			break;


		case 119:
			setDataList(objects[0]);
			if (dataList == null)
				dataList = new ArrayList();
			if (dataList.size() > 0) {
				listView.finishRefresh(true);
			} else
				listView.finishRefresh(false);

			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

			if (reviewAdapter == null) {
				reviewAdapter = new TalkAdapter(
						new ArrayList(), this);
			}
			reviewAdapter.replaceItems(dataList);
			listView.setAdapter(reviewAdapter);


			break;
		// Load-more branches expect the tab's adapter to exist already, from an earlier full load
		// or from the cache. They append only, so rows already shown stay in place.
		case 118: // 加载更多动态

			setDataList(objects[0]);
			if (loadMoreProgress != null)
				loadMoreProgress.setVisibility(View.GONE);
			// The "more" footer may not be in the current layout, so a missing view is skipped.
			TextView moreView = (TextView) this.findViewById(R.id.more_item);
			if (moreView != null)
				moreView.setText(R.string.more);

			//处理缓存
			mergeCachedList(dataList, 118);

			dongtaiAdapter.appendItems(dataList);
			break;

		case 120: // 加载更多新评论
			setDataList(objects[0]);
			if (loadMoreProgress != null)
				loadMoreProgress.setVisibility(View.GONE);
			moreView = (TextView) this.findViewById(R.id.more_item);
			if (moreView != null)
				moreView.setText(R.string.more);

			//处理缓存
			mergeCachedList(dataList, 120);

			reviewAdapter.appendItems(dataList);
			break;

		// Closes the lookup progress dialog and opens the talk in ContentActivity; a null talk
		// just ends the wait.
		case 129: // 查询单条动态
			if (talkProgressDialog != null) {
				talkProgressDialog.dismiss();
			}
			Talk talk = (Talk) objects[0];
			if (talk != null) {
				Intent talkContent = new Intent(this,
						ContentActivity.class);
				talkContent.putExtra("talk", talk);
				talkContent.putExtra("intentFrom", 1);
				startActivity(talkContent);
			}
			break;

		case 15:
		case 74:
			// Reloads the feed only when the enable_qcent2 string resource is exactly "true".
			if (getString(R.string.enable_qcent2).equals("true")) {
				requestDongtai();
			}
			break;

		case 17:
			if (operationDialog != null) {
				operationDialog.dismiss();
				operationDialog.cancel();
			}

			Map<String, Object> resultMap = (Map<String, Object>) objects[0];
			// result 0 means success. op 1 shows the plain message, and any other op value adds
			// the "取消" prefix. A failure only closes the dialog.
			int result = (Integer) resultMap.get("result");
			if (result == 0) { // 成功
				int op = (Integer) resultMap.get("op");
				if (op == 1) {
					UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
							.getString(R.string.N_Str0013) + resultMap.get("msg"));
				} else {
					UserApp.showAppShortToast("取消" + MyApp.getInstance()
							.getApplicationContext().getString(R.string.N_Str0013)
							+ resultMap.get("msg"));
				}
				requestDongtai();
			}
			break;

		case 18: // 点赞
			Map<String, Object> praiseResultMap = (Map<String, Object>) objects[0];
			// This branch reads the code under "resultCode", not "result" as case 17 does. Success
			// reloads the feed; otherwise the server's msg is shown.
			int resultcode = (Integer) praiseResultMap.get("resultCode");
			String msg = praiseResultMap.get("msg").toString();

			if (operationDialog != null) {
				operationDialog.dismiss();
				operationDialog.cancel();
			}

			if (resultcode == 0) {
				UserApp.showAppShortToast("成功赞一个");
				requestDongtai();
			} else
				UserApp.showAppShortToast(msg);
			break;
		}

	}

	private void setDataList(Object object) {
		// A null payload leaves dataList as it was, so a load-more with no payload works on the
		// previous list.
		if (object != null) {
			dataList = (List) object;
		}
	}

	@Override
	public final void releaseResources() {
	};

	/**
	 * Created during construction with this activity, so it exists before onCreate attaches it to
	 * the review tab and button.
	 */
	View.OnClickListener reviewClickListener = new DongTaiTabClickListener(this);// 新评论分类按钮监听器

	/**
	 * 获取更多动态
	 */
	protected final void loadMoreDongtai() {
		// The last loaded talk's id is the paging cursor. When getLastTalk returns null, nothing
		// is requested.
		Talk talk = WeiXunHelper.getLastTalk(dataList);
		if (talk != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("id", WeiXunHelper.getLastTalk(dataList).getId());
			// The current time in milliseconds is sent with each page request.
			params.put("r", System.currentTimeMillis());
			params.put("lt", 0);
			params.put("t", 45);
			params.put("clearFilter",1);
			MainServices
					.addTask(new IndexedMap(
							118,
							params));
		}
	}
	
	/**
	 * 获取更多新评论
	 */
	protected final void loadMoreNewReview() {
		Talk talk = WeiXunHelper.getLastTalk(dataList);
		if (talk != null) {
			Map<String, Object> params = new HashMap<String, Object>();

			params.put("lt", "3");
			params.put("t", "37");
			// Review paging uses the last item's timestamp as endtime instead of an id.
			params.put("endtime", WeiXunHelper.getLastTalk(dataList)
					.getTimeStamp());
			MainServices
					.addTask(new IndexedMap(
							120,
							params));
		}
	}

	View.OnClickListener tabClickListener = new DongTaiSecondTabClickListener(this);// 动态分类按钮监听器


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_dongtai_list);

		((TextView) findViewById(R.id.more_title))
				.setText("动态");
		operationDialog = new ProgressDialog(this);
		operationDialog.setMessage("操作中请稍后....");

		findViewById(R.id.btn_fanhui).setOnClickListener(
				new DongTaiCloseClickListener());
		dongtaiTab = (LinearLayout) this.findViewById(R.id.ly_dongtai);
		reviewTab = (LinearLayout) this.findViewById(R.id.ly_new_review);

		dongtaiTabButton = (Button) this.findViewById(R.id.btn_dongtai);
		reviewTabButton = (Button) this.findViewById(R.id.btn_new_review);

		listView = (PullToRefreshListView) this
				.findViewById(R.id.list_dongtai);
		emptyView = this.findViewById(R.id.layout_tjprogress);

		dongtaiTab.setOnClickListener(tabClickListener);

		reviewTab.setOnClickListener(reviewClickListener);

		dongtaiTabButton.setOnClickListener(tabClickListener);
		reviewTabButton.setOnClickListener(reviewClickListener);
		// Cached feed data is shown at once on open; a missing or expired cache queues or starts a
		// reload.
		showDongtai();

		listView.setOnRefreshListener(new DongTaiLoadListener(this));
		listView.setOnItemClickListener(new DongTaiItemClickListener(this));
		// 通知未读小角标
		noticeBadge = new BadgeView(this, (View) findViewById(R.id.ly_dongtai_noticenum));
		refreshNoticeBadge(false);
	}

	class DongTaiCloseClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back closes the page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Keeps the row so a later reload can put the list back at it.
		scrollPosition=listView.getFirstVisiblePosition();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
