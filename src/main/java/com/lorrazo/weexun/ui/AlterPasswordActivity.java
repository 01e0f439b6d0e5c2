/*
 * Changes the user's password. onCreate only sets the layout. refreshData finds the three password
 * fields and their clear buttons, wires each one to its own listener, attaches
 * ChangePasswordListener to the change button and stores the user id in userObject. handleResult
 * shows the reply as a toast. handleResults treats any call as success: it saves the new password
 * to the in-memory user info and to the user_info preferences, then closes the screen. onResume
 * fills in the portrait, nickname and organization from the stored profile.
 */
package com.lorrazo.weexun.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.AccountManager;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ImageUtil;

public class AlterPasswordActivity extends BaseActivity{
	EditText presentPasswordEt,newPasswordEt,againPasswordEt;
	ImageButton presentClearInput,newClearInput,againClearInput;
	Button alterButton;
	protected Object userObject;

	@Override
	public final void refreshData() {
		presentPasswordEt=(EditText) findViewById(R.id.present_password_et);
		presentClearInput=(ImageButton) findViewById(R.id.present_clear_input);
		newPasswordEt=(EditText) findViewById(R.id.new_password_et);
		newClearInput=(ImageButton) findViewById(R.id.new_clear_input);
		againPasswordEt=(EditText) findViewById(R.id.again_password_et);
		againClearInput=(ImageButton) findViewById(R.id.again_clear_input);
		alterButton=(Button) findViewById(R.id.alter_btn);
		presentPasswordEt.addTextChangedListener(new AlterPasswordTextWatcher(this));
		presentClearInput.setOnClickListener(new ClearTextClickListener(this));
		newPasswordEt.addTextChangedListener(new ClearButtonTextWatcher(this));
		newClearInput.setOnClickListener(new AlterPasswordClearClickListener(this));
		againPasswordEt.addTextChangedListener(new PasswordTextWatcher(this));
		againClearInput.setOnClickListener(new ClearPasswordClickListener(this));
		alterButton.setOnClickListener(new ChangePasswordListener(this));
		findViewById(R.id.btn_fanhui).setOnClickListener(new FinishClickListener3(this));
		userObject = MyApp.getInstance().getUserId();
	}
	@Override
	public final void handleResult(Object result) {
		UserApp.showAppShortToast(result.toString());
	}
	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	public final void handleResults(Object... results) {
		// results are not read; reaching this method alone counts as a successful change.
		UserApp.showAppShortToast("密码修改成功");
		// The new password is read from the field as it is now, not as it was when the change was
		// submitted.
		MyApp.getInstance().getUserInfoMap().put("PASSWORD",
				newPasswordEt.getText().toString());
		AccountManager.switchAccount();
		// Stored under "password" in user_info, the same file onResume reads for nick and
		// organization.
		SharedPreferences mData = getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editorData = mData.edit();
		editorData.putString("password", newPasswordEt.getText().toString());
		// commit writes synchronously before finish closes the screen.
		editorData.commit();
		finish();
	}
	@Override
	public final void releaseResources() {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_alter_password);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so profile changes show whenever the screen returns.
		ImageView personImage=(ImageView) findViewById(R.id.person_image);
		TextView personName=(TextView) findViewById(R.id.person_name);
		TextView personDepartment=(TextView) findViewById(R.id.person_department);
		SharedPreferences profile=getSharedPreferences("user_info", Context.MODE_PRIVATE);
		ImageUtil.showPortrait(personImage, MyApp.getInstance().getUserInfo("USERPHOTO"), R.drawable.portrait);
		// Missing keys show as empty text.
		personName.setText(profile.getString("nick", ""));
		personDepartment.setText(profile.getString("organization", ""));
	}
}
