/*
 * Lists the user's groups and discussion groups in two lists for selection. onCreate queues task
 * 39 and hands item clicks, Back and confirm to listener classes that receive this activity.
 * handleResults case 39 builds a SelectableRulesAdapter (type 0) from the map's "qun" list and a
 * GroupAdapter from its "taolun" list. handleResult and releaseResources only hide the spinner.
 */
package com.lorrazo.weexun.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.GroupAdapter;
import com.lorrazo.weexun.adapter.SelectableRulesAdapter;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;

import java.util.List;
import java.util.Map;

public class GroupSelectActivity extends BaseActivity {

	private Button backButton;
	private Button viewButton;
	private View progressView;
	private ListView groupListView;
	private ListView talkListView;

	TextView selectText;
	private SelectableRulesAdapter groupAdapter;
	private GroupAdapter talkAdapter;

	/**
	 * Starts at -1; this class never changes it.
	 */
	int selectedIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.w_morequnzhu);

		backButton = (Button) findViewById(R.id.w_s_back);
		viewButton = (Button) findViewById(R.id.w_s_chakan);
		selectText = (TextView) findViewById(R.id.w_s_select);
		progressView = findViewById(R.id.w_layout_sprogress);

		groupListView = (ListView) findViewById(R.id.w_s_view_list);
		talkListView = (ListView) findViewById(R.id.w_s_view_list2);

		// Queue the group load with no parameters. The spinner stays visible until a result
		// arrives.
		MainServices.addTask(new IndexedMap(39, null));

		// Each list has its own click listener, and each listener gets this activity.
		groupListView.setOnItemClickListener(new GroupSelectItemClickListener(
				this));
		talkListView
				.setOnItemClickListener(new GroupSelectAltItemClickListener(
						this));

		backButton.setOnClickListener(new GroupSelectFinishListener(this));
		viewButton.setOnClickListener(new GroupSelectConfirmListener(this));
	}

	@Override
	public final void refreshData() {

	}

	@Override
	public final void releaseResources() {
		progressView.setVisibility(View.GONE);
	}

	@Override
	public final void handleResult(Object result) {
		progressView.setVisibility(View.GONE);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleResults(Object... resultData) {
		Object taskObj = resultData[0];
		switch ((Integer) resultData[1]) {
		case 39:
			progressView.setVisibility(View.GONE);
			Map<String, Object> map = (Map<String, Object>) taskObj;
			// A missing key gives null, which is passed straight to the adapter.
			List groups = (List) map.get("qun");
			List taolunRules = (List) map.get("taolun");

			groupListView.setVisibility(View.VISIBLE);
			talkListView.setVisibility(View.VISIBLE);
			groupAdapter = new SelectableRulesAdapter(groups, this, 0);
			groupListView.setAdapter(groupAdapter);

			talkAdapter = new GroupAdapter(taolunRules, this);
			talkListView.setAdapter(talkAdapter);

			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen. Other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
