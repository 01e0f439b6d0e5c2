/*
 * Hosts a three-tab search screen whose tabs are child activities run by the local activity
 * manager: an org picker under "search", a date range under "rili" and a topic picker under
 * "zhuti". The tab buttons switch tabs and restyle themselves. The search button reads the choices
 * out of each child and starts SearchListActivity in combined mode. Results returned to this group
 * are passed on to the visible child, and the back key either closes the screen or defers to the
 * parent, depending on a launch extra.
 */
package com.lorrazo.weexun.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ActivityResultListener;

public class SearchActivity extends ActivityGroup  implements View.OnClickListener {
	private TabHost tabHost;
	private Button orgButton;
	private Button calendarButton;
	private Button topicButton;
	private Button searchButton;
	private Button backButton;
	/**
	 * 用于改变返回事件
	 */
	private boolean hasNoQuitHint = false;

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   super.onActivityResult(requestCode, resultCode, data);
	   // Only the child on the current tab receives the forwarded result, and only if it
	   // implements ActivityResultListener.
	   Activity act = this.getLocalActivityManager().getCurrentActivity();
	   if (act instanceof ActivityResultListener){
	     ((ActivityResultListener)act).onActivityResult(requestCode, resultCode, data);
	   }
	   super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onClick(View v) {
		// Each tab branch follows the same pattern: show the tab, give its button the mes_tab
		// background and white text, and set the other two to no background and gray text. A new
		// tab needs its own branch plus changes to every existing one.
		if (v.getId() == R.id.bar_jg) {
			tabHost.setCurrentTabByTag("search");
			orgButton.setBackgroundResource(R.drawable.mes_tab);
			calendarButton.setBackgroundResource(0);
			topicButton.setBackgroundResource(0);
			orgButton.setTextColor(this.getResources().getColor(R.color.white));
			calendarButton.setTextColor(this.getResources().getColor(R.color.message_item_gray));
			topicButton.setTextColor(this.getResources().getColor(R.color.message_item_gray));
		} else if (v.getId() == R.id.btn_rili) {
			tabHost.setCurrentTabByTag("rili");
			orgButton.setBackgroundResource(0);
			calendarButton.setBackgroundResource(R.drawable.mes_tab);
			topicButton.setBackgroundResource(0);
			orgButton.setTextColor(this.getResources().getColor(R.color.message_item_gray));
			calendarButton.setTextColor(this.getResources().getColor(R.color.white));
			topicButton.setTextColor(this.getResources().getColor(R.color.message_item_gray));
		} else if (v.getId() == R.id.btn_sxs) {
			tabHost.setCurrentTabByTag("zhuti");
			orgButton.setBackgroundResource(0);
			calendarButton.setBackgroundResource(0);
			topicButton.setBackgroundResource(R.drawable.mes_tab);
			orgButton.setTextColor(this.getResources().getColor(R.color.message_item_gray));
			calendarButton.setTextColor(this.getResources().getColor(R.color.message_item_gray));
			topicButton.setTextColor(this.getResources().getColor(R.color.white));
		} else if (v.getId() == R.id.btn_search) {
			// 构造查询条件
			String operators = ((SearchOrgActivity) this.getLocalActivityManager()
					.getActivity("search")).getSelectedIds();

			String topic = null;
			// The org child is cast without a check because onCreate shows its tab. The calendar
			// and topic children exist only once their tab has been visited, so they may be null,
			// and then they add no criteria.
			Activity zhutiActivity = this.getLocalActivityManager().getActivity("zhuti");
			if (zhutiActivity != null) {
				topic = ((SearchTopicActivity) zhutiActivity).getSelectedTopics();
			}

			String beginDate = null;
			String endDate = null;
			Activity rili = this.getLocalActivityManager().getActivity("rili");
			if (rili != null) {
				// Dates count only when dateSelected is set. getDateRange then returns either both
				// strings or two nulls after showing its own toast, so a null end date stops the
				// search here.
				boolean dateSelected = ((SearchCalendarActivity) rili).dateSelected;
				if (dateSelected) {
					String[] dateRange = ((SearchCalendarActivity) rili).getDateRange();
					beginDate = dateRange[0];
					endDate = dateRange[1];
					if(endDate ==null)
						return;
				}
			}
	 
			// Any single criterion is enough; for example, a topic alone sends null id and date
			// extras.
			if (operators != null || topic != null || endDate != null) {
				Intent intent = new Intent();
				intent.setClass(this, SearchListActivity.class);
				intent.putExtra("id", operators);
				intent.putExtra("topic", topic);
				intent.putExtra("beginDate", beginDate);
				intent.putExtra("endDate", endDate);
				// Mode 100 makes SearchListActivity.loadData run the combined search.
				intent.putExtra("param", 100);
				 this.startActivity(intent);
			} else {
				UserApp.showAppShortToast("没有选中任何项");
			}
		} else if (v.getId() == R.id.btn_fanhuisy) {
			finish();
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// With the launch flag set, back closes this screen. Otherwise it goes to the parent when
		// there is one; with no parent the key is consumed and nothing happens.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			if (hasNoQuitHint) {
				this.finish();	
			}
			else if (this.getParent()!=null)
				ret = getParent().onKeyDown(keyCode, event);
		}
		else
			ret = super.onKeyDown(keyCode, event);
		return ret;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String noExit = getIntent().getStringExtra("NO_QUIT_HINT");
		// Only the exact string "1" turns on direct closing.
		hasNoQuitHint = (noExit!=null && noExit.equals("1"));
		setContentView(R.layout.act_search_main);
		tabHost = (TabHost) findViewById(R.id.mytabhost);
		// Setup with the local activity manager must come before adding tabs whose content is an
		// Intent.
		tabHost.setup(this.getLocalActivityManager());

		TabHost.TabSpec orgSpec = tabHost.newTabSpec("search").setIndicator("search")
				.setContent(new Intent(this, SearchOrgActivity.class));
		TabHost.TabSpec calendarSpec = tabHost.newTabSpec("rili").setIndicator("rili")
				.setContent(new Intent(this, SearchCalendarActivity.class));
		TabHost.TabSpec topicSpec = tabHost.newTabSpec("zhuti").setIndicator("zhuti")
				.setContent(new Intent(this, SearchTopicActivity.class));

		tabHost.addTab(orgSpec);
		tabHost.addTab(calendarSpec);
		tabHost.addTab(topicSpec);

		orgButton = (Button) findViewById(R.id.bar_jg);
		calendarButton = (Button) findViewById(R.id.btn_rili);
		topicButton = (Button) findViewById(R.id.btn_sxs);
		searchButton = (Button) findViewById(R.id.btn_search);
		backButton = (Button) findViewById(R.id.btn_fanhuisy);

		orgButton.setOnClickListener(this);
		calendarButton.setOnClickListener(this);
		topicButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// Selects the first tab through the same path as a user tap, so its button styling is
		// applied.
		onClick(orgButton);
	}
}
