/*
 * Lists action buttons taken from the current user's cached CtData. When no cache exists, it shows
 * a spinner and queues task 87 instead. handleResults fills the list once task 87 answers. Tapping
 * any of the four layouts or pressing back closes the screen with result code 1.
 */
package com.lorrazo.weexun.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ct.datatype.CtData;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.ButtonAdapter;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;

import java.util.List;

public class ShowButtonsActivity extends BaseActivity implements
		OnClickListener {
	ListView buttonsList;
	View progressView;
	LinearLayout hideLayout, leftLayout, rightLayout,bottomLayout;
	CtData data;
	List buttons;

	@Override
	public final void refreshData() {

	}

	@Override
	public final void handleResult(Object result) {

	}

	@Override
	public final void handleResults(Object... results) {
		// The spinner is hidden for any result id, not only 87.
		progressView.setVisibility(View.GONE);
		switch ((Integer) results[1]) {
		case 87:
			// This local shadows the data field, so the field keeps only the cached value loaded
			// in onCreate.
			CtData data = (CtData) results[0];
			if (data != null) {
				buttons = data.getButtons();
				// A null or empty button list leaves the list without an adapter.
				if (buttons != null && buttons.size() > 0) {
					ButtonAdapter adapter = new ButtonAdapter(this, buttons);
					buttonsList.setAdapter(adapter);
				}
			}
			break;
		}
	}

	@Override
	public final void releaseResources() {

	}

	@Override
	public void onClick(View v) {

		// A tap on any one of the four layouts dismisses the screen with result code 1, the same
		// result the back key returns.
		if (v.getId() == R.id.left_ly || v.getId() == R.id.hide_ly
				|| v.getId() == R.id.right_ly || v.getId() == R.id.bottom_ly ) {
			this.setResult(1);
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_show_buttons);
		progressView = findViewById(R.id.progress);
		progressView.setVisibility(View.GONE);
		buttonsList = (ListView) findViewById(R.id.buttons_lv);
		hideLayout = (LinearLayout) findViewById(R.id.hide_ly);
		leftLayout = (LinearLayout) findViewById(R.id.left_ly);
		rightLayout = (LinearLayout) findViewById(R.id.right_ly);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_ly);
		hideLayout.setOnClickListener(this);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		bottomLayout.setOnClickListener(this);
		// The cache entry is keyed by user id and "get_weekan_work". Task 87 is queued only when
		// no entry exists.
		data = (CtData) WeiXunHelper.loadCachedInfo(MyApp
				.getInstance().getUserId(), "get_weekan_work");
		if (data != null) {

			buttons = data.getButtons();
			if (buttons != null && buttons.size() > 0) {
				ButtonAdapter adapter = new ButtonAdapter(this, buttons);
				buttonsList.setAdapter(adapter);
			}
		} else {
			progressView.setVisibility(View.VISIBLE);
			IndexedMap task = new IndexedMap(87, null);
			MainServices.addTask(task);
		}

		buttonsList.setOnItemClickListener(new ButtonItemClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.setResult(1);
			finish();
		} else
			ret = super.onKeyDown(keyCode, event);
		return ret;
	}
}
