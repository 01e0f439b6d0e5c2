/*
 * Shows the user's fans as a searchable list, filled from a per-user "fans" cache or, when that
 * cache is missing or expired, by starting a pull-to-refresh. Results arrive through
 * handleResults, which keeps the full list in fansList and passes it to refreshList; each search
 * edit filters fansList by nickname or pinyin and passes the subset to refreshList as well.
 * refreshList switches between an empty adapter and the shared ColleagueAdapter and carries
 * selections across updates by nickname. Tapping a row opens a chat with that fan; with come_from
 * 1 a title bar appears whose confirm button returns the first selected fan's id when displayMode
 * is set.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ewb.component.MyLetterListView;
import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.list.ColleagueAdapter;
import com.lorrazo.weexun.adapter.list.EmptyAdapter;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.Operators;
import com.lorrazo.weexun.datatype.IndexedMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 粉丝列表.
 * 
 */
public class FansListActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener, AdapterView.OnItemClickListener {

	// comeFrom==1 时为关联粉丝模式，显示标题栏及确定按钮
	int comeFrom;

	/**
	 * Nickname from the "selectName" extra; loadCachedFans marks the matching cached fan as
	 * selected and clears this after the first match.
	 */
	String selectName;

	/**
	 * Static, so it keeps the value read by the most recently created instance; it is passed to
	 * both ColleagueAdapters and gates the confirm branch in onClick.
	 */
	private static boolean displayMode = false;

	private Button confirmButton;// 确定按钮

	private Button backButton;// 返回按钮

	private boolean hasChoose = false;
	PullToRefreshListView listView;// 联系人列表控件

	ColleagueAdapter adapter;// 联系人列表的Adapter

	private EmptyAdapter emptyAdapter = new EmptyAdapter(FansListActivity.this);

	private MyLetterListView letterListView;

	private EditText searchEdit;

	/**
	 * Unfiltered list from the last handleResults; search always filters this list, and
	 * onItemClick ignores taps while it is null or empty.
	 */
	private List fansList;

	/**
	 * Size of the list last shown; 0 means the empty adapter is showing, so the next non-empty
	 * list must attach adapter instead of only notifying it.
	 */
	private int previousCount = 0;

	/**
	 * Example: shown list has "Ann" selected and a refresh brings a new list with "Ann" and "Bo";
	 * the third branch sets "Ann" selected in the new list and notifies. Flags are only set here,
	 * never cleared.
	 */
	private void refreshList(List list) {
		int count = list.size();
		if (count == 0) {
			listView.setAdapter(emptyAdapter);
		} else if (previousCount == 0) {
			adapter.setOperators(list);
			listView.setAdapter(adapter);
		} else {
			List selectList = adapter.getSelectedOperators();
			if (selectList != null && selectList.size() > 0) {
				for (int j = 0; j < list.size(); j++) {
					Operators operator = (Operators) list.get(j);
					for(int k = 0 ; k < selectList.size(); k++){
						Operators op = (Operators) selectList.get(k);
						if(operator.getNickName().equals(op.getNickName())){
							operator.setSelect(true);
						}
					}
				}
			}
			adapter.setOperators(list);
			adapter.notifyDataSetChanged();
		}

		// Recorded so the next call knows whether adapter is already attached.
		previousCount = count;
	}

	// 提交刷新粉丝列表的任务
	static void refreshFansList() {
		// Queues a MainServices task built from index 124 and the parameter t=2.
		Map map = new HashMap();
		map.put("t", 2);
		MainServices.addTask(new IndexedMap(124, map));
	}

	private void loadCachedFans() {
		Object object = WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(),
				"fans");
		// A missing or expired cache starts a refresh instead of showing old data.
		if (object == null || ContentUtils.isCacheExpired(WeiXunHelper.getCachedInfoTime(
				MyApp.getInstance().getUserId(), "fans").longValue())) {
			listView.startRefresh();
		} else {
			List<Operators> list = null;
			if (object != null) {
				list = (List) object;
				if (list != null) {
					// 重置选择状态
					for (int i = 0; i < list.size(); i++) {
						Operators op = (Operators) list.get(i);
						// Clears any selection flag stored with the cached objects before applying
						// selectName.
						op.setSelect(false);
						if(op.getNickName().equals(selectName)){
							op.setSelect(true);
							selectName = "";
						}
					}
				}
			}
			// Cached data goes through the same path as a fresh result.
			handleResults(list);
		}
	}

	@Override
	public final void refreshData() {

	}

	@Override
	public final void handleResult(Object result) {
	}

	@Override
	public final void handleResults(Object... results) {
		// Only the first result is read; a null list leaves both the list and the refresh
		// indicator unchanged.
		fansList = (List) results[0];
		if (fansList != null) {
			refreshList(fansList);
			// Ends the refresh started by loadCachedFans or by the user.
			listView.finishRefresh(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Filtering starts from fansList, not from the shown rows, so deleting characters widens
		// the results again. Example: nicknames "Zhang Wei" and "Li Na"; typing "WEI" becomes
		// "wei", matches only "zhang wei", and clearing the box shows both again.
		List opList = fansList;
		String key = searchEdit.getText().toString();

		List newOpList = new ArrayList();

		// Before any result arrives the empty list is shown.
		if (opList == null) {
			opList = newOpList;
		} else if (key != null && !key.equals("")) {
			key = key.toLowerCase(Locale.ENGLISH);

			Iterator ite = opList.iterator();
			while (ite.hasNext()) {
				Operators op = (Operators) ite.next();
				boolean isEquals = false;
				// Pinyin is only checked when the nickname fails, so each fan is added at most
				// once.
				if (op.getNickName() != null
						&& op.getNickName().toLowerCase(Locale.ENGLISH)
								.contains(key)) {
					isEquals = true;
				} else if (op.getPinYin() != null
						&& op.getPinYin().toLowerCase(Locale.ENGLISH)
								.contains(key)) {
					isEquals = true;
				}

				if (isEquals) {
					newOpList.add(op);
				}
			}
			opList = newOpList;
		}

		refreshList(opList);
	}

	@Override
	public final void releaseResources() {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	// 字母索引触摸监听
	private class AddrIndexScrollListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		public void onTouchingLetterChanged(String s) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_fans_list);

		displayMode = getIntent().getBooleanExtra("displayMode", false);
		hasChoose = getIntent().getBooleanExtra("has_choose", false);
		comeFrom = getIntent().getIntExtra("come_from", 0);
		selectName = getIntent().getStringExtra("selectName");
		// Only this mode sets up the title bar buttons; otherwise backButton and confirmButton
		// stay null.
		if (comeFrom == 1) {
			findViewById(R.id.include_title_fans_list).setVisibility(
					View.VISIBLE);
			((TextView) findViewById(R.id.optional_release_text))
					.setText("关联粉丝");
			backButton = (Button) findViewById(R.id.btn_fanhui);
			confirmButton = (Button) findViewById(R.id.btn_refresh);
			confirmButton.setBackgroundResource(R.drawable.menu_bg);
			confirmButton.setText("确定");
			confirmButton.setTextColor(Color.WHITE);
			backButton.setVisibility(View.VISIBLE);
			confirmButton.setOnClickListener(this);
			backButton.setOnClickListener(this);
		}

		adapter = new ColleagueAdapter(this, new ArrayList(), hasChoose,
				displayMode);
		listView = (PullToRefreshListView) findViewById(R.id.lv_fans_list);

		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView);
		searchEdit = (EditText) findViewById(R.id.et_search);

		// The list first gets its own empty ColleagueAdapter, not the field; refreshList below
		// swaps in emptyAdapter and leaves previousCount at 0.
		listView.setAdapter(new ColleagueAdapter(this, new ArrayList(),
				hasChoose, displayMode));
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new FansListReloadListener(this));

		refreshList(new ArrayList());
		// Must run after listView is set up, because it either starts a refresh or fills the list.
		loadCachedFans();

		letterListView.setOnTouchingLetterChangedListener(new AddrIndexScrollListener());
		letterListView.setOnLetterChangedListener(new FansIndexScrollListener(this, (byte) 0));

		searchEdit.addTextChangedListener(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position 0 is skipped and later positions shift by one, so row 1 maps to index 0 of
		// adapter.getOperators().
		if (fansList == null || fansList.size() == 0
				|| adapter.getOperators() == null
				|| adapter.getOperators().size() == 0 || position == 0) {
			return;
		}

		// Reads from the adapter's list, which after a search is the filtered subset, so the fan
		// matches the tapped row.
		Operators info = (Operators) adapter.getOperators().get(position - 1);
		Bundle bundle = new Bundle();
		bundle.putSerializable("fansInfo", info);
		bundle.putInt("pageType", 0);

		Intent intent = new Intent(FansListActivity.this,
				TalkWithFansActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// 监听键盘事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes at once; the menu key is consumed and does nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// onClick is only registered in come_from 1 mode, where both buttons exist.
		if (id == backButton.getId()) {
			finish();
		} else if (id == confirmButton.getId()) {
			List selectList = adapter.getSelectedOperators();
			if (selectList == null || selectList.size() <= 0) {
				// With nothing selected, the original intent returns with fansId 0.
				setResult(RESULT_CANCELED, getIntent().putExtra("fansId", 0));
				finish();
				return;
			}
			// With a selection but displayMode false nothing happens and the activity stays open;
			// both branches use RESULT_CANCELED, so only the fansId extra tells them apart.
			if (displayMode) {
				int fansId = ((Operators) selectList.get(0)).getId();
				setResult(RESULT_CANCELED, getIntent().putExtra("fansId", fansId));
				finish();
			}
		}
	}
	
	
	
}
