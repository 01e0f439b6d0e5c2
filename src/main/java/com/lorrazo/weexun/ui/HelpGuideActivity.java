/*
 * Shows help guide entries from the cache under "help_guide_content" when it is at most 24 hours
 * old, and otherwise requests them as task 57. Case 57 fills the list from the result, and
 * handleResult hides both the list and the spinner. Back and the finish button close the screen.
 */
package com.lorrazo.weexun.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.HelpGuideAdapter;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;

import java.util.ArrayList;
import java.util.List;

public class HelpGuideActivity extends BaseActivity implements View.OnClickListener {

	ListView guideListView;
	View progressView;
	List guides = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_helpguide);
		
		guideListView = (ListView) findViewById(R.id.help_guide_lv);
		progressView = findViewById(R.id.search_progress);

		((Button) findViewById(R.id.btn_dfinish)).setOnClickListener(this);
		
		// 86,400,000 ms is 24 hours, so a cache saved 2 hours ago (7,200,000) passes. A fresh but
		// null cache list still triggers a request.
		if(System.currentTimeMillis() - WeiXunHelper.getCacheTime("help_guide_content") <= 86400000L){
			guides = MyApp.getCacheList("help_guide_content");
			if (guides != null) {
				guideListView.setVisibility(View.VISIBLE);
				HelpGuideAdapter adapter = new HelpGuideAdapter(
						HelpGuideActivity.this, guides);
				guideListView.setAdapter(adapter);
			} else {
				requestGuides();
			}
			// Reached on both paths of the fresh-cache branch, so the spinner is hidden even while
			// a just-queued request runs.
			progressView.setVisibility(View.GONE);
		}else{
			requestGuides();
		}

		// After setup, guides is reset to an empty list, and case 57 reassigns it.
		guides = new ArrayList<String>();
	}

	/**
	 * Queues task 57 with no parameters.
	 */
	private static void requestGuides() {
		MainServices.addTask(new IndexedMap(57, null));
	}

	@Override
	public final void refreshData() {

	}

	@Override
	public final void releaseResources() {

	}

	@Override
	public final void handleResult(Object result) {
		// A failed or single result hides both the list and the spinner.
		guideListView.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
	}

	@Override
	public final void handleResults(Object... resultData) {
		Object taskObj = resultData[0];
		switch ((Integer) resultData[1]) {
		case 57:
		
			progressView.setVisibility(View.GONE);
			// A null payload leaves the list as it was.
			guides = (List) taskObj;
			if (guides != null) {
				guideListView.setVisibility(View.VISIBLE);
				HelpGuideAdapter adapter = new HelpGuideAdapter(
						HelpGuideActivity.this, guides);
				guideListView.setAdapter(adapter);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_dfinish) {
			HelpGuideActivity.this.finish();
		}
	}
	
}
