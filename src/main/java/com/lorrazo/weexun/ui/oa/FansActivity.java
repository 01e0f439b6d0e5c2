/*
 * Holds two tabs in a TabHost: a recent-dialogue list and a public-account fan list, each run as a
 * child activity through getLocalActivityManager. Both tab headers are inflated from the same
 * layout, so their title and count views share ids and are found in each inflated header
 * separately. Each tab is tied to one permission code: a tab whose permission is missing is tagged
 * with deniedTag, and every tab header gets a PermissionDeniedTouchListener. onTabChanged restyles
 * the headers so that only the current tab has the highlighted background.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.WeiXunHelper;

/**
 * 粉丝和最近会话页面 ordinary
 * 
 */
public class FansActivity extends BaseActivity implements View.OnClickListener,
		TabHost.OnTabChangeListener {

	private TabHost tabHost;
	private TabWidget tabWidget;
	private Button backButton;

	private TextView dialogueCountView;
	private TextView fansCountView;
	/**
	 * Tab ids given to newTabSpec; onTabChanged receives one of these.
	 */
	private String dialogueTag = "tag1";
	private String fansTag = "tag2";
	/**
	 * Tag set on the header of a tab the user may not open.
	 */
	private final String deniedTag = "PermissionDenied";

	/**
	 * 显示未读数量
	 */
	public final void setCountVisibility(int i) {
		// 0 and 1 show or hide the dialogue tab's count, and 10 and 11 do the same for the fans
		// tab. Any other value does nothing.
		switch (i) {
		case 0:
			dialogueCountView.setVisibility(View.VISIBLE);
			break;
		case 1:
			dialogueCountView.setVisibility(View.INVISIBLE);
			break;
		case 10:
			fansCountView.setVisibility(View.VISIBLE);
			break;
		case 11:
			fansCountView.setVisibility(View.INVISIBLE);
			break;
		}
	}

	@Override
	public final void refreshData() {

	}

	@Override
	public final void handleResult(Object object) {

	}

	@Override
	public final void handleResults(Object... objects) {
	};

	@Override
	public final void releaseResources() {
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_fanhui)
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_fans);

		tabHost = (TabHost) findViewById(R.id.tabHost_fans);
		// A TabHost with Intent content has to be set up with the activity manager before addTab
		// is called.
		tabHost.setup(getLocalActivityManager());

		((TextView) findViewById(R.id.optional_release_text)).setText("公众号粉丝");
		findViewById(R.id.btn_refresh).setVisibility(View.INVISIBLE);
		backButton = (Button) findViewById(R.id.btn_fanhui);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		View tab1 = LayoutInflater.from(this).inflate(
				R.layout.part_tag_fans, null);
		View tab2 = LayoutInflater.from(this).inflate(
				R.layout.part_tag_fans, null);

		dialogueCountView = (TextView) tab1.findViewById(R.id.tv_num_tag_fans);
		fansCountView = (TextView) tab2.findViewById(R.id.tv_num_tag_fans);

		// The first tab starts with the selected style that onTabChanged would give it.
		TextView tabTitle1 = (TextView) tab1.findViewById(R.id.tv_tag_fans);
		tabTitle1.setText("对话");
		tabTitle1.setBackgroundResource(R.drawable.mes_tab);
		tabTitle1.setTextColor(getResources().getColor(R.color.white));

		TextView tabTitle2 = (TextView) tab2.findViewById(R.id.tv_tag_fans);
		tabTitle2.setText("公众号粉丝");

		Intent intent1 = new Intent(this, RecentDialogueActivity.class);
		Intent intent2 = new Intent(this, FansListActivity.class);

		tabHost.addTab(tabHost.newTabSpec(dialogueTag).setIndicator(tab1)
				.setContent(intent1));
		tabHost.addTab(tabHost.newTabSpec(fansTag).setIndicator(tab2)
				.setContent(intent2));

		tabWidget = tabHost.getTabWidget();

		tabHost.setOnTabChangedListener(this);

		// 禁止点击无权限的tab项
		if (!WeiXunHelper.hasPermission("003004001001"))
			tabWidget.getChildAt(1).setTag(deniedTag);
		if (!WeiXunHelper.hasPermission("003004001002")) {
			tabWidget.getChildAt(0).setTag(deniedTag);
		}

		// Opens the first tab the user is allowed to use. If neither permission is present, no tab
		// is chosen here and the TabHost keeps its own default.
		if (WeiXunHelper.hasPermission("003004001002")) {
			tabHost.setCurrentTab(0);
		} else if (WeiXunHelper.hasPermission("003004001001")) {
			tabHost.setCurrentTab(1);
		}
		// 禁止点击无权限的tab项
		for (int i = 0; i < tabWidget.getTabCount(); i++) {
			tabWidget.getChildAt(i).setOnTouchListener(new PermissionDeniedTouchListener(this));
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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

	@Override
	public void onTabChanged(String tabId) {
		int i = 0;
		int colorGray = this.getResources().getColor(R.color.gray_text);

		// Clears the highlight from every header first, then highlights only the current one, so
		// exactly one tab looks selected.
		while (i < tabHost.getTabWidget().getChildCount()) {// 点击tab改变背景
			TextView tvTitle = (TextView) tabHost.getTabWidget()
					.getChildTabViewAt(i).findViewById(R.id.tv_tag_fans);
			tvTitle.setBackgroundResource(0);
			tvTitle.setTextColor(colorGray);
			int width = tabHost.getTabWidget().getChildTabViewAt(i).getWidth();
			System.out.println("width : " + width);
			i++;
		}

		TextView tabTitle = (TextView) tabHost.getCurrentTabView().findViewById(
				R.id.tv_tag_fans);
		tabTitle.setBackgroundResource(R.drawable.mes_tab);
		tabTitle.setTextColor(getResources().getColor(R.color.white));
	}

}
