/*
 * Screen for sending a consultation on a workflow step. onCreate reads the process, cv, instance
 * and step ids from the passed CtData, and hands the reply checkbox, submit button and recipient
 * row to helper listeners. The rule picker's answer is shown in the recipient text. Replies come
 * back through handleResults keyed by task id: 94 reports a consult outcome and finishes with
 * result 1 on success, while 71 handles a publish outcome and saves the chosen rule as the user's
 * default. Each result path first hides the progress view and cancels any open dialogs.
 */
package com.lorrazo.weexun.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ct.datatype.CtData;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;

import java.util.HashMap;
import java.util.Map;

public class VoaConsultActivity extends BaseActivity implements View.OnClickListener {

	int mode=0;
	int editHeight = 300;
	private Button returnButton;
	Button commitButton;
	private TextView commitPeopleText;
	private LinearLayout commitPeopleLayout;
	
	ProgressDialog progressDialog;
	
	EditText blogEdit;

	LayoutInflater inflater11;
	View progressView;
	
	/**
	 * Both stay empty strings until the picker answers request code 4, so case 71 can skip them
	 * when saving.
	 */
	String ruleId = "";
	private String ruleName = "";

	CheckBox needReplayBox;
	
	private boolean submitting = false;
	
	boolean enabled = true;

	AlertDialog dialog;
	
	/**
	 * Filled from the CtData extra in onCreate and sent with each consult request.
	 */
	String procId;
	String cvId;
	String insId;
	String stepId;
	
	/**
	 * Used in onCreate to pick the edit layout's minimum height from the screen height.
	 */
	Display display;

	// Queues the consult request (task 94) for the current workflow step
	static void pushConsultTask(VoaConsultActivity activity, String curSign, String receiver, int readBack) {
		// The ids come from fields that onCreate fills, so this must run after onCreate; PAR_TYPE
		// is fixed at 5 and the sign type is always sent empty.
		Map<String, Object> paraMap = new HashMap<String, Object>();
		paraMap.put("PAR_TYPE", 5);
		paraMap.put("PAR_PROCID", activity.procId);
		paraMap.put("PAR_ZXRECEIVER", receiver);
		paraMap.put("PAR_CURSIGNTYPE", "");
		paraMap.put("PAR_INSID", activity.insId);
		paraMap.put("PAR_STEPID", activity.stepId);
		paraMap.put("PAR_CVID", activity.cvId);
		paraMap.put("PAR_CURSIGN", curSign);
		paraMap.put("PAR_USERREADBACK", readBack);
		// The reply to this request is handled under case 94 in handleResults.
		MainServices.addTask(new IndexedMap(94, paraMap));
	}

	@Override
	public final void refreshData() {
		// Only turns submitting on; repeated calls leave it true.
		if (!submitting) 
			submitting = true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleResult(Object result) {
		if (progressDialog != null)
			progressDialog.cancel();
		if (dialog != null) 
			dialog.cancel();
		progressView.setVisibility(View.GONE);
		// result must be a Map, or the cast throws ClassCastException.
		Map<String,Object> resultMap = (Map<String,Object>) result;
		// A result without a taskId key leaves this at 0; otherwise the stored Integer is widened
		// to long.
		long ntaskId = 0;
		if (resultMap.get("taskId") != null) {
			ntaskId = (Integer) resultMap.get("taskId");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleResults(Object... arg0) {
		progressView.setVisibility(View.GONE);
		if (dialog != null) 
			dialog.cancel();
		if (progressDialog != null)
			progressDialog.cancel();
		// arg0[1] carries the task id and arg0[0] the payload; ids other than 71 and 94 only close
		// the progress view and dialogs.
		switch ((Integer)arg0[1]) {
		case 71:
			Object result = arg0[0].toString();
			if (result!= null) {
				// Only a payload whose text is exactly "0" counts as success: an Integer 0 or the
				// string "0" passes, "00" does not.
				if (result.toString().equals("0")) {
					UserApp.showAppShortToast("发布成功");
					// Only a non-empty rule name and id are stored, so if no rule was picked an
					// empty map is saved under the user's id and the user_default_rules key.
					Map<String,Object> routeInfo = new HashMap<String,Object>();
					if (ruleName != null && !ruleName.equals("")) 
						routeInfo.put("ruleName",ruleName);
					if (ruleId != null && !ruleId.equals("")) 
						routeInfo.put("ruleID", ruleId);
					WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(), "user_default_rules",routeInfo);

					this.finish();
				} else {
					UserApp.showAppShortToast("发布失败，请重试");
				}
			} else {
				UserApp.showAppShortToast("发布失败，请重试");
			}
			progressView.setVisibility(View.GONE);
			if (dialog != null) 
				dialog.cancel();
			if (progressDialog != null)
				progressDialog.cancel();
			break;
		case 94:
			// The 94 payload is a map with a Boolean success entry; a null map or a missing entry
			// shows nothing and keeps the screen open.
			Map<String,Object> taskId = (Map<String,Object>)arg0[0];
			if (taskId != null) {
				if (taskId.get("success") != null) {
					if ((Boolean)taskId.get("success")) {
						MyApp.showAppShortToast("征询成功");
						// On success the caller receives result code 1 with the launching intent
						// as data.
						this.setResult(1, getIntent());
						this.finish();
					}else {
						MyApp.showAppShortToast("征询失败");
					}
				}
			}	
			break;
		}		
	}

	@Override
	public final void releaseResources() {
		// Same teardown as the result handlers, without reading any result.
		if (progressDialog != null)
			progressDialog.cancel();
		progressView.setVisibility(View.GONE);
		if (dialog != null) 
			dialog.cancel();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case 4:
			// Request 4 is the rule picker; it must answer with result code 4 and carry rid and
			// rname extras, otherwise the earlier choice and its text stay.
			if (resultCode == 4 && data != null) {
				ruleId = data.getStringExtra("rid");
				ruleName = data.getStringExtra("rname");
				commitPeopleText.setText(ruleName);
			}
			break;
		
		}
	}

	@Override
	public void onClick(View arg0) {
		// Only the back button is routed here; submit, recipient row and checkbox have their own
		// listeners.
		switch (arg0.getId()) {

		case R.id.btn_fanhuisy://返回
			this.finish();
			break;

		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voa_act_consult);
		display = getWindowManager().getDefaultDisplay();

		inflater11 = getLayoutInflater();
		blogEdit = (EditText) this.findViewById(R.id.etBlog);
		editHeight = 2000;
		// The larger minimum sizes apply only when enable_wizpi is not "true" and the app type
		// differs from the one named; for example a display height of 1080 gives the layout 500,
		// and 720 gives 300.
		if (!getString(R.string.enable_wizpi).equals("true") && !UserApp.getAppType().equals("QCENT_ANDROID")) {
			blogEdit.setMinimumHeight(200);
			LinearLayout divle = (LinearLayout) findViewById(R.id.layoutEdit);
			if (divle != null) {
				divle.setMinimumHeight((display.getHeight() > 900)?500:300);
			}		
		}
		commitButton = (Button) this.findViewById(R.id.btn_commit);
		returnButton = (Button) this.findViewById(R.id.btn_fanhuisy);
		returnButton.setOnClickListener(this);

		commitPeopleText = (TextView) this.findViewById(R.id.commit_people);
		progressView = findViewById(R.id.progress_post);
		progressView.setVisibility(View.GONE);	
		
		needReplayBox = (CheckBox)findViewById(R.id.need_replay);
		commitPeopleLayout = (LinearLayout) findViewById(R.id.layout_commit_people);

		needReplayBox.setOnCheckedChangeListener(new ConsultCheckedListener(this));
		
		commitButton.setOnClickListener(new ConsultSubmitListener(this));
		
		// The launcher must pass a CtData under "ctData"; without it the id reads below throw
		// NullPointerException.
		CtData ctData = (CtData) getIntent().getSerializableExtra("ctData");
		
		procId = ctData.getId();
		cvId = ctData.getlCvId();
		insId = ctData.getlInsId();
		stepId = ctData.getlStepId();
		
		commitPeopleLayout.setOnClickListener(new ConsultSelectPeopleListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes without calling setResult, so the caller gets the default canceled result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {  
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
