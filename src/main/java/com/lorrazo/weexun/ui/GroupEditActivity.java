/*
 * Shows one group's details in an editable form and sends edits back to the server. onCreate reads
 * the group id from the "groupids" extra, wires the views and queues task 53. In handleResults,
 * case 53 fills the form from the returned Rules, builds the member strings and decides canEdit.
 * Save validates the fields and queues task 48, and a success result finishes the screen with the
 * new name. The status check box queues task 66 to close or open the group. memberIds and
 * memberNames are shared by the load, the member picker result (request 127) and the save.
 */
package com.lorrazo.weexun.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.ApiResponse;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Rules;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GroupEditActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Parsed from the "groupids" extra. It is sent with every request this screen makes and passed
	 * on to GroupContentActivity.
	 */
	public int groupId;
	Button homeButton;

	private View progressView;
	private EditText groupNameEdit;
	private EditText noticeEdit;
	private EditText introEdit;
	private EditText originatorEdit;
	private TextView membersText;
	private CheckBox statusCheck;
	private Button manageMembersButton;
	private Button backToGroupButton;
	private Button backButton;
	/**
	 * Creator id from the loaded group. Save goes ahead only if the current user is this creator
	 * or this id is still in memberIds.
	 */
	private int creatorId;
	/**
	 * Comma-separated member user ids such as "5,9". It starts empty and is replaced as a whole by
	 * the member picker result.
	 */
	private String memberIds = "";
	/**
	 * Semicolon-separated member names in the same order as memberIds. This is the text shown in
	 * membersText.
	 */
	private String memberNames = "";

	/**
	 * Decided in case 53 from the creator, member and permission checks. When true, it unlocks the
	 * fields and buttons.
	 */
	private boolean canEdit = false;
	/**
	 * Created only when the status box is clicked and null until then, hence the null checks
	 * before cancel.
	 */
	ProgressDialog progressDialog;

	Rules group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_group_edit);

		Serializable st = getIntent().getSerializableExtra("group");
		if (st != null) {
			group = (Rules) st;
		}

		// Integer.parseInt throws if the extra is missing or not numeric, so callers must pass the
		// id as a decimal string.
		groupId = Integer.parseInt(getIntent().getStringExtra("groupids"));

		homeButton = (Button) findViewById(R.id.btn_zhuye);
		progressView = findViewById(R.id.search_progress);
		// The spinner stays up until handleResults runs.
		progressView.setVisibility(View.VISIBLE);
		groupNameEdit = (EditText) findViewById(R.id.group_name_tv);
		noticeEdit = (EditText) findViewById(R.id.group_notice_tv);
		introEdit = (EditText) findViewById(R.id.group_intro_tv);
		originatorEdit = (EditText) findViewById(R.id.group_originator_name_tv);
		membersText = (TextView) findViewById(R.id.group_members_tv);
		statusCheck = (CheckBox) findViewById(R.id.edit_ibn);

		// The status box works only when enable_voa or enable_wizpi is "true". Otherwise it is
		// hidden but keeps its layout space (INVISIBLE).
		if (!getString(R.string.enable_voa).equals("true")
				&& !getString(R.string.enable_wizpi).equals("true")) {
			statusCheck.setFocusable(false);
			statusCheck.setClickable(false);
			statusCheck.setVisibility(View.INVISIBLE);
		} else {
			statusCheck.setFocusable(true);
			statusCheck.setClickable(true);
			statusCheck.setVisibility(View.VISIBLE);
			statusCheck.setOnClickListener(this);
		}
		manageMembersButton = (Button) findViewById(R.id.manage_paople_btn);
		backToGroupButton = (Button) findViewById(R.id.back_to_group_btn);
		backButton = (Button) findViewById(R.id.btn_fanhuisy);

		manageMembersButton.setOnClickListener(this);
		backToGroupButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);

		// homeButton is made visible for every app type except QCENT_ANDROID. For that type its
		// visibility comes from the layout.
		if (!MyApp.getAppType().equals("QCENT_ANDROID")) {
			homeButton.setVisibility(View.VISIBLE);
		}

		// Queue the group-detail load with the id under key "i". handleResults takes it under id
		// 53.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("i", groupId);
		MainServices.addTask(new IndexedMap(53, map));

	}

	@Override
	public final void refreshData() {

	}

	@Override
	public final void releaseResources() {
	}

	@Override
	public final void handleResult(Object result) {
		// The single-result callback only dismisses the status dialog, if one was shown.
		if (progressDialog != null)
			progressDialog.cancel();
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleResults(Object... resultData) {
		// Every result hides the load spinner first. resultData[0] is the payload and
		// resultData[1] the task id.
		progressView.setVisibility(View.GONE);
		Object taskObj = resultData[0];
		switch ((Integer) resultData[1]) {

		case 53:
			Rules rule = (Rules) taskObj;

			creatorId = rule.getCreator();
			groupNameEdit.setText(rule.getName());
			if (rule.getPublicnotice() != null)
				noticeEdit.setText(rule.getPublicnotice());
			if (rule.getRemarks() != null)
				introEdit.setText(rule.getRemarks());
			originatorEdit.setText(rule.getOprname());
			// Edit rights go to the creator, or to a listed member whose getErrorCount() is 1.
			int userId = MyApp.getApp().getUserId();
			if (rule.getCreator() == userId) {
				canEdit = true;
			}
			for (ApiResponse appt : rule.getListOpr()) {
				if (appt.getUserId() == userId) {
					if (appt.getErrorCount() == 1) {
						canEdit = true;
					}
				}

				// Each member adds a trailing separator, so ids 5 and 9 give "5,9," before the
				// trim below.
				memberIds += appt.getUserId() + ",";
				memberNames += appt.getMessage() + ";";
			}

			// With enable_qcent2 on, permission 002004 alone decides canEdit and overrides the
			// creator and member result.
			if (getString(R.string.enable_qcent2).equals("true")) {
				if (WeiXunHelper.hasPermission("002004")) {
					canEdit = true;
				} else {
					canEdit = false;
				}
			}

			// Drop the trailing separator, so "5,9," becomes "5,9".
			if (memberIds != "") {
				memberIds = memberIds.substring(0, memberIds.length() - 1);
			}
			if (memberNames != "") {
				memberNames = memberNames.substring(0, memberNames.length() - 1);
			}

			membersText.setText(memberNames);
			// State 0 unchecks the box and 1 checks it. Any other value leaves the box as it was.
			if (rule.getState() == 0) {
				statusCheck.setChecked(false);
			} else if (rule.getState() == 1) {
				statusCheck.setChecked(true);
			}

			// The fields are only ever enabled, never disabled, so their locked state comes from
			// the layout.
			if (canEdit) {
				groupNameEdit.setEnabled(true);
				noticeEdit.setEnabled(true);
				introEdit.setEnabled(true);
				statusCheck.setClickable(true);
				manageMembersButton.setVisibility(View.VISIBLE);
				backToGroupButton.setVisibility(View.VISIBLE);
			}

			// enable_pdchina unlocks the same controls whatever canEdit is. The save handler then
			// checks canEdit itself.
			if (getString(R.string.enable_pdchina).equals("true")) {
				groupNameEdit.setEnabled(true);
				noticeEdit.setEnabled(true);
				introEdit.setEnabled(true);
				statusCheck.setClickable(true);
				manageMembersButton.setVisibility(View.VISIBLE);
				backToGroupButton.setVisibility(View.VISIBLE);
			}
			break;
		case 48:
			Map<String, Object> hashMap = (Map<String, Object>) taskObj;
			// resultCode 0 means success. The edited name goes back to the caller under "gname"
			// with result code 1.
			int rultCode = (Integer) hashMap.get("resultCode");
			if (rultCode == 0) {
				Intent intent = getIntent();

				Bundle extras = new Bundle();
				extras.putString("gname", groupNameEdit.getText().toString());

				intent.putExtras(extras);
				setResult(1, intent);

				finish();
			} else {
				UserApp.showShortToast(this, "编辑群组失败...");
			}
			break;
		case 66:
			if (progressDialog != null)
				progressDialog.cancel();

			Map<String, Object> cacheMap = (Map<String, Object>) taskObj;
			int resultCode = (Integer) cacheMap.get("resultCode");
			// The click already toggled the box, so checked here means the close request
			// succeeded.
			if (resultCode == 0) {
				if (statusCheck.isChecked()) {
					UserApp.showAppShortToast("该群成功关闭");
				} else {
					UserApp.showAppShortToast("该群成功打开");
				}
			} else {
				UserApp.showShortToast(this, "操作失败！");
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 127 is the member picker request started in onClick. Null data leaves the members
		// unchanged.
		if (127 == requestCode) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				// The picker's strings replace both member fields as a whole and are sent as they
				// are on save.
				memberIds = bundle.getString("id");
				memberNames = bundle.getString("name");
				membersText.setText(memberNames);
			}
		}
	}

	public void onClick(View v) {
		if (v.getId() == R.id.btn_zhuye) {
			Intent intent = new Intent(GroupEditActivity.this,
					GroupContentActivity.class);
			intent.putExtra("groupids", String.valueOf(groupId));
			intent.putExtra("gname", groupNameEdit.getText().toString());
			intent.putExtra("param", 3);
			startActivity(intent);
		} else if (v.getId() == R.id.btn_fanhuisy) {
			finish();
		} else if (v.getId() == R.id.edit_ibn) {
			// The click has already toggled the box, so checked now means the user asked to close
			// the group.
			Map<String, Object> paramMap = new HashMap<String, Object>();
			if (statusCheck.isChecked()) {
				paramMap.put("action", "closeGroup");
			} else {
				paramMap.put("action", "openGroup");
			}
			paramMap.put("groupId", groupId);
			paramMap.put("r", System.currentTimeMillis());
			MainServices.addTask(new IndexedMap(66, paramMap));
			// The dialog is closed by case 66 or by handleResult.
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("修改群状态");
			progressDialog.setMessage("操作中,请稍后....");
			progressDialog.show();
		} else if (v.getId() == R.id.manage_paople_btn) {
			if (!NetworkChecker.isNetworkAvailable(GroupEditActivity.this)) {
				UserApp.showAppShortToast(MyApp.getApp().getApplicationContext()
						.getString(R.string.error_msg4));
			} else {
				Intent intent;
				intent = new Intent(GroupEditActivity.this,
						OptionalPublishActivity.class);
				// Preselect the current members in the picker.
				if (memberIds != "") {
					intent.putExtra("id", memberIds);
					intent.putExtra("name", memberNames);
				}
				intent.putExtra("param", 127);
				startActivityForResult(intent, 127);
			}
		} else if (v.getId() == R.id.back_to_group_btn) {
			// Under enable_pdchina the controls are open to everyone, so the save is refused here
			// unless canEdit.
			if ((getString(R.string.enable_pdchina).equals("true")) && canEdit == false) {
				MyApp.showAppShortToast(getResources().getString(R.string.edit_groups_not));
			} else {
				String gname = groupNameEdit.getText().toString();
				// The name must be 1 to 12 characters long.
				if (gname.length() > 12 || gname == null || gname.length() == 0) {
					UserApp.showShortToast(this, "群组名称必填且群组名称不得超过8个汉字...");
					return;
				}

				String remarks = introEdit.getText().toString();
				String notice = noticeEdit.getText().toString();
				// The intro and the notice are each capped at 50 characters.
				if (remarks.length() > 50 || notice.length() > 50) {
					UserApp.showShortToast(this,
							"编写群组公告，编写群组简介文字不得超过50个汉字...");
					return;
				}

				// Save proceeds if the user is the creator or the creator's id is among memberIds.
				// For example, creator 5 with memberIds "5,9" passes even for user 9, but removing
				// 5 blocks everyone except the creator.
				boolean flag = false;
				int userId = UserApp.getApp().getUserId();
				if (userId == creatorId) {
					flag = true;
				}
				String[] mIds = memberIds.split(",");
				for (String temp : mIds) {
					if (temp.equals(String.valueOf(creatorId)))
						flag = true;
				}
				if (flag) {
					Map<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("id", groupId);
					paramMap.put("action", "saveGroup");
					paramMap.put("name", gname);
					if (remarks != null && remarks != "") {
						paramMap.put("remarks", remarks);
					}
					if (notice != null && notice != "") {
						paramMap.put("publicnotice", notice);
					}
					// members is sent as the comma-separated id string.
					paramMap.put("members", memberIds);
					MainServices.addTask(new IndexedMap(48, paramMap));
					return;
				} else {
					UserApp.showShortToast(this, "没有权限自己退出该群，请联系群主...");
					return;
				}

			}
		}
	}
}
