/*
 * Shows the signed-in user's individual customers in a list, with a search box, a "新建" button and
 * pull-to-refresh. On resume it either hands a cached customer list straight to handleResults or
 * queues a network task through MainServices, whose result reaches handleResults later.
 * handleResults builds a fresh OperatorAdapter each time, sized by the screen width read in
 * onCreate, and hides the loading view. Searching and item clicks go to companion listener classes
 * that receive this activity, and filterOperators is the static helper for matching customers.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ewb.component.SlowListView;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.list.OperatorAdapter;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Operators;
import com.lorrazo.weexun.ui.WriteNewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的 客户 个人
 * 
 */
public class CustomersIndividualActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Pull-to-refresh list; its refresh listener is set in onCreate and finishRefresh is called
	 * once data arrives.
	 */
	private SlowListView listView;
	/**
	 * Raw list of Operators last passed to handleResults; it is replaced, not merged, on each
	 * result.
	 */
	List customers;

	private TextView titleText;
	private Button backButton;
	private Button newButton;

	private View loadingView;
	EditText searchEdit;// 搜索框

	OperatorAdapter adapter;

	/**
	 * 按姓名或手机号筛选客户
	 */
	@SuppressWarnings("unchecked")
	static List filterOperators(List operators, String keyword) {
		List result = new ArrayList();
		if (operators != null && keyword != null && !keyword.equals("")) {
			for (Operators operator : (List<Operators>) operators) {
				if (operator.getName() != null
						&& operator.getName().contains(keyword)) {
					result.add(operator);
					continue;
				}
				if (operator.getMobilePhone() != null
						&& operator.getMobilePhone().contains(keyword)) {
					result.add(operator);
				}
			}
			return result;
		}
		return result;
	}

	/**
	 * 获取个人客户
	 */
	static void requestCustomers() {
		Map<String, Object> params = new HashMap<String, Object>();

		// The request carries only this type parameter; the result arrives later through
		// handleResults.
		params.put("t", 1);
		MainServices
				.addTask(new IndexedMap(
						122,params));
	}

	/**
	 * Filled in onCreate, which Android runs before onResume, so it is set before any adapter is
	 * built.
	 */
	private int screenWidth;

	@Override
	public final void refreshData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The cached list is shown only when isCacheExpired returns false for its cache time.
		// Otherwise, or with no cache, a fresh request is sent.
		Object talks = WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(), "customer_individual");
		if (talks != null) {
			Long time = WeiXunHelper.getCachedInfoTime(MyApp.getInstance().getUserId(), "customer_individual");
			if (ContentUtils.isCacheExpired(time)) {
				talks = null;
			}
		}
		if (talks != null) {
			// The cached list is passed as the single vararg, so it lands in objects[0], where
			// handleResults reads it.
			handleResults(talks);
		} else {
			requestCustomers();
		}

	}

	@Override
	public final void handleResult(Object object) {

	}

	@Override
	public final void handleResults(Object... objects) {
		// Only objects[0] is read; a request code is neither expected nor checked here.
		customers = (List) objects[0];

		// On a null result nothing changes, and the loading view stays visible.
		if (customers != null) {
			// A new adapter is made for every result, so earlier item listeners are dropped along
			// with the old adapter.
			adapter = new OperatorAdapter(this, customers, screenWidth);
			listView.setAdapter(adapter);

			adapter.setListener(new CustomersIndividualItemListener(this));

			// Ends the pull-to-refresh animation in case this result came from a user refresh.
			listView.finishRefresh(true);
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void releaseResources() {
	};

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		// Both buttons are checked separately; each id matches at most one button.
		if (viewId == backButton.getId()) {
			finish();
		}

		if (viewId == newButton.getId()) {
			Intent intent = new Intent(this, WriteNewActivity.class);
			// Tells WriteNewActivity which compose mode to open; the value is read by that
			// activity.
			intent.putExtra("write_param", 19);
			startActivity(intent);
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_customers_individual);

		listView = (SlowListView) this
				.findViewById(R.id.lv_customer_individual);

		searchEdit = (EditText) this.findViewById(R.id.et_search);

		backButton = (Button) findViewById(R.id.btn_fanhui);
		newButton = (Button) findViewById(R.id.btn_refresh);
		titleText = (TextView) findViewById(R.id.optional_release_text);
		loadingView = findViewById(R.id.progress_loading_customer_individual);

		titleText.setText("个人客户");
		backButton.setVisibility(View.VISIBLE);
		newButton.setBackgroundResource(R.drawable.menu_bg);
		newButton.setText("新建");
		newButton.setTextColor(getResources().getColor(R.color.white));
		// Keeps the letter index view drawn above the list.
		findViewById(R.id.MyLetterListView).bringToFront();

		// The watcher gets this activity so it can filter the customers and update the list.
		searchEdit.addTextChangedListener(new CustomersIndividualSearchWatcher(this));

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// Display.getWidth gives the width in pixels; it is passed to each OperatorAdapter.
		screenWidth = display.getWidth();

		listView.setOnRefreshListener(new CustomersIndividualRefreshListener(this));

		backButton.setOnClickListener(this);
		newButton.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the page and Menu is swallowed with no action; both return true so the
		// system does no more with them. Every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			// 物理按键
			finish();
		else if (keyCode == KeyEvent.KEYCODE_MENU)
			// 物理按键
			;
		else
			return super.onKeyDown(keyCode, event);
		return true;
	}
	

}
