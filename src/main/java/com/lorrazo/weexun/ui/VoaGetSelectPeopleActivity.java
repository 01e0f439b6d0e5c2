/*
 * Screen that lists the people who can act on a workflow step. onCreate reads the request code,
 * single-select flag, step id and sign type from the intent, queues task 95 with the step and sign
 * type, and gives the list, confirm and return controls to helper listeners. When task 95 answers,
 * handleResults shows the returned list through an OperatorAdapter.
 */
package com.lorrazo.weexun.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lorrazo.ct.adapter.OperatorAdapter;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoaGetSelectPeopleActivity extends BaseActivity {
	private Button returnButton;
	private Button finishButton;
	private List people;
	public ListView peopleList;
	boolean singleSelect = true;
	int requestCode = 0;
	private View progressView;
	
	String stepId;
	String cursignType;
	@Override
	public final void refreshData() {
	}

	@Override
	public final void handleResult(Object result) {
		if (progressView != null)
			progressView.setVisibility(View.GONE);
	}

	@Override
	public final void handleResults(Object... arg0) {
		// arg0[1] is the task id; ids other than 95 only hide the progress view.
		int taskId = (Integer) arg0[1];
		progressView.setVisibility(View.GONE);

		switch (taskId) {
		case 95:
			// The payload must be a List and replaces any earlier one; it goes to the adapter as
			// it arrives.
			people = (List) arg0[0];
			OperatorAdapter adapter = new OperatorAdapter(this,people);
			peopleList.setAdapter(adapter);
			break;

		}
	}

	@Override
	public final void releaseResources() {
		if (progressView != null)
			progressView.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.org_list);
		// Missing extras fall back to request code 0 and single selection.
		requestCode = getIntent().getIntExtra("voa_select_people_requestcode",
				0);
		singleSelect = getIntent().getBooleanExtra(
				"voa_select_people_single", true);
		stepId = getIntent().getStringExtra("stepId"); 
		cursignType = getIntent().getStringExtra("cursignType");
		
		// A raw map carries the step id and sign type; either is null if the caller left it out.
		@SuppressWarnings("rawtypes")
		Map paraMap = new HashMap();
		paraMap.put("PAR_STEPID", stepId);
		paraMap.put("PAR_CURSIGNTYPE",cursignType);
		MainServices.addTask(new IndexedMap(95, paraMap));
		peopleList = (ListView) this.findViewById(R.id.org_list);
		progressView = this.findViewById(R.id.osearch_progress);		
		peopleList.setOnItemClickListener(new PeopleItemClickListener2(this));

		finishButton = (Button) this.findViewById(R.id.btn_org_finished);
		finishButton.setOnClickListener(new SelectPeopleConfirmListener(this));

		returnButton = (Button) this.findViewById(R.id.btn_org_return);
		returnButton.setOnClickListener(new CloseClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen without setting a result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
