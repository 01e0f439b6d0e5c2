/*
 * Shows a pull-to-refresh list of Talk items, filtered by a category picked from a popup menu,
 * with a per-category cache and paging. onCreate builds the list, the popup and their listener
 * objects. onResume and selectBlogType call loadCachedTalks, which fills the adapter from the
 * cache for the current index. When no cache exists it queues a task 112 request through
 * MainServices, and when the cache is expired it starts a refresh. Replies come back through
 * handleResults, keyed by the operation code in result[1]: 112 replaces the list, 114 appends a
 * page, and most other codes restart the refresh. selectedIndex is the shared state that picks the
 * blogTypes entry, the cache key and the slot in latestIds and latestTimeStamps.
 */
package com.lorrazo.weexun.ui.oa;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.lorrazo.weexun.common.SoundEffectPlayer;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Talk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SponsorActivity extends BaseActivity {

	
	/**
	 * Last full list received for op 112, used as the data of the rebuilt adapter.
	 */
	private List talks;
	private TalkAdapter3 adapter;
	int userId;
	//微讯列表
	 PullToRefreshListView listView;
	 //进度层
	 private View progressLayout;
	 //讯息分类标签
	 TextView spinnerTitle;
	 //显示分类菜单的按钮
	 private Button groupsButton;
	 //返回按钮
	 private Button backButton;
	 //菜单中的各分类项
	 private LinearLayout allItem,homeItem,pendingItem,doneItem,emailItem,noticeItem,addressBookItem;
	 //菜单项图标
	 private ImageView allIcon, homeIcon,pendingIcon, doneIcon, emailIcon, noticeIcon, addressBookIcon;
	 //菜单项文字
	 private TextView allLabel,homeLabel,pendingLabel, doneLabel, emailLabel, noticeLabel, addressBookLabel;
	//分类菜单弹出框
	PopupWindow spinnerPopup;
	ProgressBar progressBar; //进度展示
	private ProgressDialog progressDialog; 
	Display display;
	List menuItems = new ArrayList();
	List menuLabels = new ArrayList();
	List menuIcons = new ArrayList();
	/**
	 * Codes sent as "blogType" and used in the cache key, indexed by selectedIndex; the seven
	 * entries match the size of latestIds and latestTimeStamps.
	 */
	private int blogTypes[] = new int[] { -1, 4, 0, 3, 1, 2, 5};
	int selectedIndex = 0;
	/**
	 * Id of the newest Talk seen for each category; requestMoreTalks sends it as "id" for the next
	 * page, and it stays 0 until a load records one.
	 */
	private int latestIds[] = new int[7];
	private long latestTimeStamps[] = new long[7]; //每类列表中最新的微讯ID和时间
	/**
	 * Default used for screens under 480 px tall; onCreate raises it according to the display
	 * height.
	 */
	int pageSize = 6; //每页微讯数量
    /**
     * Indexed in parallel with menuIcons, so highlightMenuItem can swap the icon by position;
     * selectedIconIds follows the same order.
     */
    int[] normalIconIds = {
    		//未选中时的背景
    		R.drawable.submenu_icon_01a,
    		R.drawable.submenu_icon_02a,
    		R.drawable.submenu_icon_03a,
    		R.drawable.submenu_icon_04a,
    		R.drawable.submenu_icon_05a,
    		R.drawable.submenu_icon_06a,
    		R.drawable.submenu_icon_07a,
    };
	int[] selectedIconIds = {
			//选中时的背景
    		R.drawable.submenu_icon_01b,
    		R.drawable.submenu_icon_02b,
    		R.drawable.submenu_icon_03b,
    		R.drawable.submenu_icon_04b,
    		R.drawable.submenu_icon_05b,
    		R.drawable.submenu_icon_06b,
    		R.drawable.submenu_icon_07b,
    };

    
    View popupView;// 点击按钮出现的菜单栏view
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_sponsor_list);
		SoundEffectPlayer.init(this);

        progressDialog = new ProgressDialog(SponsorActivity.this);
		progressDialog.setMessage("操作中请稍后....");
		display = getWindowManager().getDefaultDisplay();
		// Thresholds are checked from the tallest down, so the first match wins: a 1100 px display
		// fails 1280, passes 1080 and gets 13.
		if (display.getHeight() >= 1280)
			pageSize = 15;
		else if (display.getHeight() >= 1080)
			pageSize = 13;
		else if (display.getHeight() >= 720)
			pageSize = 11;
		else if (display.getHeight() >= 480)
			pageSize = 9;
		// Falls back to the logged-in user's id from MyApp when the intent carries no "userId".
		userId = getIntent().getIntExtra("userId", MyApp.getInstance().getUserId());
		listView = (PullToRefreshListView) findViewById(R.id.list_weixun);
			progressLayout = findViewById(R.id.layout_progress);
		spinnerTitle = (TextView)findViewById(R.id.spinner_title);
		groupsButton = (Button)findViewById(R.id.btn_groups);	//按钮
		backButton = (Button)findViewById(R.id.btn_back);
		// Starts with an empty adapter so the list is valid before the cache or network data
		// arrives; later loads replace it.
		adapter = new TalkAdapter3(new ArrayList(), SponsorActivity.this, true, 1);//定义微讯列表数据
		listView.setAdapter(adapter);


		//菜单部分
		popupView = getLayoutInflater().inflate(R.layout.sponsormyspinner_popupwindow, null, true);
		allItem =(LinearLayout)popupView.findViewById(R.id.spinner_i);
		homeItem = (LinearLayout)popupView.findViewById(R.id.spinner_my_shouye);
		pendingItem = (LinearLayout)popupView.findViewById(R.id.spinner_my_daiban);
		doneItem = (LinearLayout)popupView.findViewById(R.id.spinner_my_yiban);
		emailItem = (LinearLayout)popupView.findViewById(R.id.spinner_my_email);
		noticeItem = (LinearLayout)popupView.findViewById(R.id.spinner_my_notice);
		addressBookItem = (LinearLayout)popupView.findViewById(R.id.spinner_my_address_book);
			
		allIcon = (ImageView)popupView.findViewById(R.id.spinner_i_iv);
		homeIcon = (ImageView)popupView.findViewById(R.id.spinner_my_shouye_iv);
		pendingIcon = (ImageView)popupView.findViewById(R.id.spinner_my_daiban_iv);
		doneIcon = (ImageView)popupView.findViewById(R.id.spinner_my_yiban_iv);
		emailIcon = (ImageView)popupView.findViewById(R.id.spinner_my_email_iv);
		noticeIcon = (ImageView)popupView.findViewById(R.id.spinner_my_notice_iv);
		addressBookIcon = (ImageView)popupView.findViewById(R.id.spinner_address_book_iv);

		allLabel = (TextView)popupView.findViewById(R.id.spinner_i_tv);
		homeLabel = (TextView)popupView.findViewById(R.id.spinner_my_shouye_tv);
		pendingLabel = (TextView)popupView.findViewById(R.id.spinner_my_daiban_tv);
		doneLabel =  (TextView)popupView.findViewById(R.id.spinner_my_yiban_tv);
		emailLabel =  (TextView)popupView.findViewById(R.id.spinner_my_email_tv);
		noticeLabel=  (TextView)popupView.findViewById(R.id.spinner_my_notice_tv); 
		addressBookLabel =  (TextView)popupView.findViewById(R.id.spinner_address_book_tv); 

		// Width is fixed at 200 dp converted to pixels and height wraps the content; the final
		// true makes the popup focusable.
		spinnerPopup = new PopupWindow(popupView,ContentUtils.dipToPx(this, 200), LayoutParams.WRAP_CONTENT,true);//宽、高设置
		//点按钮外其它地方框会消失
		spinnerPopup.setBackgroundDrawable(new BitmapDrawable());
		// Outside touches only close a PopupWindow that has a background drawable, which is why
		// the empty BitmapDrawable is set first.
		spinnerPopup.setOutsideTouchable(true);
		popupView.setOnClickListener(new SponsorDismissClickListener(this));
		
		// 按钮的监听
		groupsButton.setOnClickListener(new SponsorShowMenuClickListener(this));
		spinnerPopup.setOnDismissListener(new SponsorPopupDismissListener(this));
		//菜单各分类项
		homeItem.setOnClickListener(new SponsorOptionZeroListener(this));
		pendingItem.setOnClickListener(new SponsorOptionOneListener(this));
		doneItem.setOnClickListener(new SponsorOptionTwoListener(this));
		emailItem.setOnClickListener(new SponsorOptionThreeListener(this));
		noticeItem.setOnClickListener(new SponsorOptionFourListener(this));
		addressBookItem.setOnClickListener(new SponsorOptionFiveListener(this));
		allItem.setOnClickListener(new SponsorOptionSixListener(this));
		//下拉刷新
		listView.setOnRefreshListener(new SponsorRefreshListener(this));
		//点击条进入详细信息
		listView.setOnItemClickListener(new SponsorItemClickListener(this));
		//关闭本页面
		backButton.setOnClickListener(new SponsorCloseListener(this));
		
		// The three lists must be filled in the same order, because highlightMenuItem reads them
		// together with the icon id arrays by one index; the "all" item sits last, at 6.
		menuItems.add(homeItem);
		menuItems.add(pendingItem);
		menuItems.add(doneItem);
		menuItems.add(emailItem);
		menuItems.add(noticeItem);
		menuItems.add(addressBookItem);
		menuItems.add(allItem);
		//为每一类别加各自对应的图标及文字
		menuIcons.add(homeIcon);
		menuIcons.add(pendingIcon);
		menuIcons.add(doneIcon);
		menuIcons.add(emailIcon);
		menuIcons.add(noticeIcon);
		menuIcons.add(addressBookIcon);
		menuIcons.add(allIcon); 
		menuLabels.add(homeLabel);
		menuLabels.add(pendingLabel);
		menuLabels.add(doneLabel);
		menuLabels.add(emailLabel);
		menuLabels.add(noticeLabel);
		menuLabels.add(addressBookLabel);
		menuLabels.add(allLabel);
		// When this activity runs under a parent activity, its own title bar is hidden.
		if (getParent() != null)
			findViewById(R.id.layout_title_bar).setVisibility(View.GONE);
	}

	/**
	 * Needed after every adapter rebuild in handleResults and loadCachedTalks, since a newly built
	 * adapter has no talk listener yet.
	 */
	private void bindListener(TalkAdapter3 talkAdapter3) {
		if(talkAdapter3!=null){
			talkAdapter3.setTalkListener(new SponsorSpinnerSelectListener(this));
		}
		
	}
	//有网络时重新请求微讯列表，否则提示并结束刷新
	static void refreshIfNetworkAvailable(SponsorActivity activity) {
		// Without a network connection it shows a toast and calls releaseResources, so the
		// pull-to-refresh state is ended instead of spinning on; otherwise it queues task 112.
		if (!NetworkChecker.isNetworkAvailable(activity)) {
			UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg4));
			activity.releaseResources();
		} else
			activity.requestTalkList();
	}
	//设置菜单中各项的选中状态
	static void highlightMenuItem(SponsorActivity activity, int index) {
		// Only the entry equal to index is highlighted; an index outside 0..6 leaves every item in
		// the normal style.
		for (int i = 0; i < activity.menuItems.size(); i++) {
			if (i == index) {
				((LinearLayout) activity.menuItems.get(i)).setBackgroundResource(R.drawable.bg_spinner_popupwindow_item);
				((TextView) activity.menuLabels.get(i)).setTextColor(activity.getResources().getColor(R.color.choice_item));
				((ImageView) activity.menuIcons.get(i)).setBackgroundResource(activity.selectedIconIds[i]);
			} else {
				((LinearLayout) activity.menuItems.get(i)).setBackgroundResource(0);
				((TextView) activity.menuLabels.get(i)).setTextColor(activity.getResources().getColor(R.color.no_choice_item));
				((ImageView) activity.menuIcons.get(i)).setBackgroundResource(activity.normalIconIds[i]);
			}
		}
	}
	//请求当前分类的微讯列表
	final void requestTalkList() {
		// Full-list request for the current category; the reply reaches handleResults as op 112.
		// The "t" and "lt" values are sent as they stand.
		Map params = new HashMap();
		params.put("t", 45);
		params.put("lt",1);
		params.put("operators", userId);
		params.put("blogType",blogTypes[selectedIndex]);
		MainServices.addTask(new IndexedMap(112, params));
	}
	@Override
	public final void refreshData() {
	}
	//切换分类
	public final void selectBlogType(int index) {
		// Nothing checks the range here: index must be 0..6, or the array reads in loadCachedTalks
		// throw.
		selectedIndex = index;
		loadCachedTalks();
	}
	//处理结果
	@Override
	public final void handleResult(Object objResult) {
		// Every progress indicator is hidden first, so it goes away whatever the task outcome; the
		// list refresh always ends with false at the end.
		if (progressLayout != null)
			progressLayout.setVisibility(View.GONE);
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
		if (progressDialog != null)
			progressDialog.cancel();
		Map aryResult = (Map) objResult;
		if (aryResult != null && aryResult.get("taskId") != null) {
			int taskId = (Integer)aryResult.get("taskId");
			if (taskId == 65) {
				UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg5));
			}

			if (taskId == 74) {
				adapter.notifyDataSetChanged();
			}
		}
		listView.finishRefresh(false);
	}
	
	/**
	 * result[0] carries the payload and result[1] the operation code; op 145 is handled both
	 * before the switch and inside it.
	 */
	@Override
	public final void handleResults(final Object... result) {
		//隐藏进度层
		progressLayout.setVisibility(View.GONE);
		//查看事件的类型
		int op = (Integer)result[1];
		//刷新
		if(op == 145)
			listView.startRefresh();
		
		switch (op) {
		case 112: {
			talks = (List) result[0]; //取出查询结果
			// An empty reply clears the list and returns before latestIds is touched, so the
			// previous paging id is kept.
			if (talks.size() == 0) {
				adapter.replaceItems(new ArrayList());
				MyApp.showAppShortToast(getResources().getString(R.string.no_new_message));
				listView.finishRefresh(true);
				return;
			}
			//最新一讯
			Talk noticeLastTalk = WeiXunHelper.getLastTalk(talks);
			// Records the newest talk for this category so requestMoreTalks continues from it.
			if (noticeLastTalk != null) {
				int lastTalkId = noticeLastTalk.getId();
				long lastTimeStamp = noticeLastTalk.getTimeStamp();
				latestIds[selectedIndex] = lastTalkId;
				latestTimeStamps[selectedIndex] = lastTimeStamp;
			}
			// A new adapter is set instead of replacing items, which is why bindListener has to
			// follow.
			adapter = new TalkAdapter3(talks, SponsorActivity.this, true, 1);
			listView.setAdapter(adapter);
			ContentUtils.refreshAdapterWithDialog(SponsorActivity.this, adapter, progressDialog);
			bindListener(adapter);
			//加载完成，刷新PullRefreshListView
			listView.finishRefresh(true);
		} break;
		//刷新
		case 15: {
			listView.startRefresh();
		} break;
		case 17: {
			if (progressDialog != null){ 
				progressDialog.dismiss();
				progressDialog.cancel();//移除弹出框
			}
			Map objResult = null;
			objResult = (Map) result[0];
			// A "result" of 0 means success: "op" 1 shows the message as is, and any other op
			// value adds the prefix; a non-zero result shows nothing and skips the refresh.
			int ret = (Integer) objResult.get("result");
			if (ret == 0) {
				int type = (Integer) objResult.get("op");
				if (type == 1){
					UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.N_Str0013)+objResult.get("msg"));
				}else{
					UserApp.showAppShortToast("取消"+MyApp.getInstance().getApplicationContext().getString(R.string.N_Str0013)+objResult.get("msg"));
				}
				listView.startRefresh();
			}
		} break;
		case 18: {
			if (progressDialog != null){ 
				progressDialog.dismiss();
				progressDialog.cancel();
			}
			Map dati = (Map) result[0];//赋参数
			// Unboxing and toString throw NullPointerException if "resultCode" or "msg" is missing
			// from the payload.
			int c = ((Integer)dati.get("resultCode")).intValue();//状态码
			String msg = dati.get("msg").toString();	//错误消息
			if (c == 0) {
				UserApp.showAppShortToast("成功赞一个");//提示
				listView.startRefresh();
			} else {
				UserApp.showAppShortToast(msg);//提示
			} 
		}break;
		case 114: {
			if (progressBar != null)
				progressBar.setVisibility(View.GONE);
			// Resets the footer label, when the layout has one, after a page load finishes.
			TextView mText =(TextView)findViewById(R.id.more_item);
			if(mText != null)
			mText.setText(R.string.more);
			List lsp = (List) result[0];
			// A non-empty page moves latestIds forward and is appended; an empty page only shows a
			// toast and leaves the refresh state untouched.
			if (lsp != null && lsp.size() > 0) {
				//最新一讯
				Talk lastTalk = WeiXunHelper.getLastTalk(lsp);
				if (lastTalk != null) {
					long lastTimeStamp = lastTalk.getTimeStamp();
					int lastId = lastTalk.getId();
					latestIds[selectedIndex] = lastId;
					latestTimeStamps[selectedIndex] = lastTimeStamp;
				}
				adapter.appendItems(lsp);
				listView.finishRefresh(true);
			} else {
				MyApp.showAppShortToast(getResources().getString(R.string.no_more_message));
			}
		} break;
		case 42: {
			// Only the listed type values lead to a refresh, and only with a network connection;
			// other values do nothing.
			switch ((Integer) (((Map) result[0]).get("type"))) {
				case 17:
				case 18:
				case 20:
				case 21:
				case 22:
				case 23:
				case 9:
				case 10:
				case 11:
				case 12:
					if (!NetworkChecker.isNetworkAvailable(SponsorActivity.this)) {
						UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg4));
						listView.finishRefresh(false);
						return;
					} else
						listView.startRefresh();
				break;
			}
		} break;
		//再次刷新
		case 145: {
			listView.startRefresh();
		} break;
		case 74: {
			Map dati1 = (Map) result[0];
			// Defaults to an empty string so a null payload or a missing "result" simply skips the
			// refresh.
			String resultCode = "";

			if (dati1 != null && dati1.get("result") != null)
				resultCode = dati1.get("result").toString();
			if("0".equals(resultCode)){
				listView.startRefresh();
			}
		} break;
		}
	}
	
	
	public final void loadCachedTalks() {
		
		// The cache key is "sponsor" plus the blogType, read for userId: index 1 gives
		// blogTypes[1] = 4 and so "sponsor4".
		List talks = (List) WeiXunHelper.loadCachedInfo(userId, "sponsor" + blogTypes[selectedIndex]);
		if (talks != null && talks.size() > 0) {
			if (adapter == null) {
				adapter = new TalkAdapter3(talks, SponsorActivity.this, true, 1);
				listView.setAdapter(adapter);
			} else
				adapter.replaceItems(talks);
			Talk lastTalk = WeiXunHelper.getLastTalk(talks);
			if (lastTalk != null) {
				latestIds[selectedIndex] = lastTalk.getId();
				latestTimeStamps[selectedIndex] = lastTalk.getTimeStamp();
			}
			//刷新列表
			ContentUtils.refreshAdapterWithDialog(SponsorActivity.this, adapter, progressDialog);
			bindListener(adapter);
			progressLayout.setVisibility(View.GONE);
		} else {
			// Reached for both a null and an empty cache; this adapter is built with false as its
			// third argument, unlike the true used elsewhere.
			adapter = new TalkAdapter3(new ArrayList(), SponsorActivity.this, false, 1);
			listView.setAdapter(adapter);
		}
		// Only a null cache forces a network request with the progress layer; a cached list, even
		// an empty one, is refreshed only once its save time is expired.
		if (talks == null) {
			requestTalkList();
			progressLayout.setVisibility(View.VISIBLE);
		} else {
			long lastTimeStamp = WeiXunHelper.getCachedInfoTime(userId, "sponsor" + blogTypes[selectedIndex]);
			if (ContentUtils.isCacheExpired(lastTimeStamp))
				listView.startRefresh();
		}
	}
	
	//请求更多数据
	public final void requestMoreTalks() {
		// Same request as requestTalkList plus "id" from latestIds; the reply arrives as op 114
		// and is appended.
		Map params = new HashMap();
		params.put("t", 45);
		params.put("lt",1);
		params.put("blogType",blogTypes[selectedIndex]);
		params.put("id", latestIds[selectedIndex]);
		params.put("operators", userId);
		MainServices.addTask(new IndexedMap(114, params));
	}
	
	@Override
	public final void releaseResources() {
		if (progressLayout != null)
			progressLayout.setVisibility(View.GONE);
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
		// Passes false, as the failure paths do; the successful loads in handleResults pass true.
		listView.finishRefresh(false);
	}
	
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open popup and finishes the activity only when none is showing;
		// returning true skips the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (spinnerPopup != null && spinnerPopup.isShowing()) {//菜单显示时
				//关闭菜单
				spinnerPopup.dismiss();
			} else {
					//结束本页面
					finish();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {			
		super.onResume();
			// Runs on every resume, so coming back to the screen rereads the cache and may start a
			// request or refresh.
			loadCachedTalks(); 
			}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Stores a "home" marker in the saved state; onRestoreInstanceState here does not read it.
		UserApp.logInfo("home act is being killed...");
		if(outState != null)
			outState.putString("home", "home"); 
	}

	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	

	
}
