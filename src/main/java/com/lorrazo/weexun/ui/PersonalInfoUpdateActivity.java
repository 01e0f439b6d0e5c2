/*
 * Edits a single field of a user's profile map and submits the whole map as task 76. The title
 * from "updateInfokeyword" selects the field. onCreate takes the map from the "userInfoMap" extra,
 * or else from a UserInfo object's userInfoMap. It then fills the EditText with the field's
 * current value and chooses that field's save listener for the update button. getValidInput and
 * validateInput are helpers for checking text. submitUserInfo starts the task with the shared
 * progressDialog. handleResults finishes the screen when id 76 arrives, and handleResult shows any
 * errorMsg.
 */
package com.lorrazo.weexun.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.WeiXunHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersonalInfoUpdateActivity extends BaseActivity {
	EditText infoEditText;
	Map userInfo;
	String defaultHint = "有事请@我";
	/**
	 * Set by the title match in onCreate. If no title matches it stays null, and the update button
	 * then has no click handler.
	 */
	private View.OnClickListener saveListener;
	
	private TextView hintView;
	
	/**
	 * matches() requires the whole input to fit the regex. For example, "\\d{3}" accepts "123" but
	 * rejects "1234". The pattern is compiled on every call, and a null input throws in matcher.
	 */
	public static void validateInput(MsgCallback matchCallback, String regex, String input){
		Pattern pattern = Pattern.compile(regex);
		Matcher m = pattern.matcher(input);
		if(m.matches()){
			matchCallback.onSuccess();			//===取到正则表达式测验正确回调====
		}else{
			matchCallback.onError();			//===取到正则表达式测验错误回调====
		}
	}
	
	//提交用户资料
	void submitUserInfo(){
		// 76 is the task id that handleResults waits for before dismissing the dialog and
		// finishing.
		WeiXunHelper.startTask(userInfo, 76, progressDialog);
	}
	
	//取输入内容，为空时提示并返回null
	String getValidInput(){
		// Whitespace-only text counts as empty: "  " shows the toast and returns null, so callers
		// must check for null before using the result.
		String text = infoEditText.getEditableText().toString();
		if(text == null || text.trim().length() == 0){
			UserApp.showShortToast(this, "输入不能为空");
			text = null;
		}
		return text;
	}
	
	@Override
	public final void refreshData() {			//刷新
		
	}

	@Override
	public final void handleResult(Object resultData) {
		// resultData must be a Map. The dialog is dismissed whether or not an errorMsg is present.
		Map map = (Map) resultData;
		if(map.get("errorMsg")!=null){
			UserApp.showLongToast(this, map.get("errorMsg").toString());
		}	
		dismissProgress();
	}
	
	ProgressDialog progressDialog;
	/**
	 * The null check covers calls made before onCreate has created the dialog.
	 */
	private void dismissProgress(){
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
	}

	@Override
	public final void handleResults(Object... params) {
		
		// params[1] must be an Integer result id; a null there throws when unboxed. Only 76 is
		// handled, and any other id is ignored.
		int resid = (Integer) params[1];
		switch (resid) {
			case 76:{
				dismissProgress();
				this.finish();
				break;
			}
		}
	}
	
	@Override
	public final void releaseResources() {
		
	}

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_personal_info_update);
		
		infoEditText = (EditText)this.findViewById(R.id.info_edittext);
		
		hintView = (TextView)this.findViewById(R.id.hint_tv);
		
		String mtitle = this.getIntent().getStringExtra("updateInfokeyword");//===获取通过意图传递的关键字===
		TextView titleTextView = (TextView)this.findViewById(R.id.more_title);
		titleTextView.setText(mtitle);
		
		// The "userInfoMap" extra must be a HashMap. Without it, the "userInfo" extra must be
		// present, or userInfoObj is null and the field access throws.
		if(this.getIntent().getSerializableExtra("userInfoMap")!=null){									//====获取用户信息key-value数组=====
			userInfo = (HashMap)this.getIntent().getSerializableExtra("userInfoMap"); 
		}else{
			UserInfo userInfoObj = (UserInfo) this.getIntent().getSerializableExtra("userInfo");
			userInfo = userInfoObj.userInfoMap;
		}
		
		// Each branch calls toString on its key, so the selected key must be present and non-null
		// in the map. The literal goes first in equals, so a null title simply matches no branch.
		if("编辑姓名".equals(mtitle)){										//=====编辑个人信息编辑姓名部分=====
			infoEditText.setText(userInfo.get("name").toString());
			// Putting the selection at the text length places the cursor after the existing value.
			infoEditText.setSelection(userInfo.get("name").toString().length());
			// Only the name, email, mobile, phone and signature branches show a hint. The other
			// fields leave hintView with its layout default.
			hintView.setVisibility(View.VISIBLE);
			hintView.setText("不能超过6个字符");					
			saveListener = new NameSaveClickListener(this);
			
		}else if("编辑邮箱".equals(mtitle)){								//=====编辑个人信息编辑邮箱部分=====
			infoEditText.setText(userInfo.get("email").toString());
			infoEditText.setSelection(userInfo.get("email").toString().length());
			hintView.setVisibility(View.VISIBLE);
			hintView.setText("请输入邮箱");
			saveListener = new EmailSaveClickListener(this);
			
		}else if("编辑手机号".equals(mtitle)){								//=====编辑个人信息编辑手机号部分=====
			hintView.setVisibility(View.VISIBLE);
			hintView.setText("请输入正确的手机号码，例如 13888888888");
			infoEditText.setText(userInfo.get("headtelno").toString());
			infoEditText.setSelection(userInfo.get("headtelno").toString().length());
			saveListener = new HeadTelSaveClickListener(this);
			
		}else if("编辑电话".equals(mtitle)){								//=====编辑个人信息编辑电话部分=====
			hintView.setVisibility(View.VISIBLE);
			hintView.setText("请输入正确的电话号码，例如 020-88888888");
			infoEditText.setText(userInfo.get("telno").toString());
			infoEditText.setSelection(userInfo.get("telno").toString().length());
			saveListener = new TelSaveClickListener(this);
		}else if("编辑个性签名".equals(mtitle)){							//=====编辑个人信息编辑个性签名部分=====
			infoEditText.setText(userInfo.get("mood").toString());
			infoEditText.setSelection(userInfo.get("mood").toString().length());
			hintView.setVisibility(View.VISIBLE);
			hintView.setText("不能超过30个字");
			saveListener = new MoodSaveClickListener(this);
		}else if("编辑传真".equals(mtitle)){										//=====编辑个人信息编辑传真部分=====
			infoEditText.setText(userInfo.get("fax").toString());
			infoEditText.setSelection(userInfo.get("fax").toString().length());
			saveListener = new FaxSaveClickListener(this);
		}else if("编辑微信".equals(mtitle)){										//=====编辑个人信息编辑微信号部分=====
			infoEditText.setText(userInfo.get("wnum").toString());
			infoEditText.setSelection(userInfo.get("wnum").toString().length());
			saveListener = new WnumSaveClickListener(this);
		}else if("编辑qq".equals(mtitle)){										//=====编辑个人信息编辑qq号部分=====
			infoEditText.setText(userInfo.get("qq").toString());
			infoEditText.setSelection(userInfo.get("qq").toString().length());
			saveListener = new QqSaveClickListener(this);
		}else if("编辑英文名".equals(mtitle)){									//=====编辑个人信息编辑英文名部分=====
			infoEditText.setText(userInfo.get("ename").toString());
			infoEditText.setSelection(userInfo.get("ename").toString().length());
			saveListener = new EnameSaveClickListener(this);
		}else if("编辑简介".equals(mtitle)){									//=====编辑个人信息编辑简介部分=====
			infoEditText.setText(userInfo.get("intro").toString());
			infoEditText.setSelection(userInfo.get("intro").toString().length());
			saveListener = new IntroSaveClickListener(this);
		}else if("编辑企业公众号".equals(mtitle)){									//=====编辑个人信息编辑企业公众号部分=====
			infoEditText.setText(userInfo.get("companyWx").toString());
			infoEditText.setSelection(userInfo.get("companyWx").toString().length());
			saveListener = new CompanyWxSaveClickListener(this);
		}else if("编辑企业微博".equals(mtitle)){									//=====编辑个人信息编辑企业微博部分=====
			infoEditText.setText(userInfo.get("companyWb").toString());
			infoEditText.setSelection(userInfo.get("companyWb").toString().length());
			saveListener = new CompanyWbSaveClickListener(this);
		}else if("编辑公司名称".equals(mtitle)){									//====公司名称
			infoEditText.setText(userInfo.get("companyName").toString());
			infoEditText.setSelection(userInfo.get("companyName").toString().length());
			saveListener = new CompanyNameSaveClickListener(this);
		}else if("编辑公司网址".equals(mtitle)){									//公司网址
			infoEditText.setText(userInfo.get("companyUrl").toString());
			infoEditText.setSelection(userInfo.get("companyUrl").toString().length());
			saveListener = new CompanyUrlSaveClickListener(this);
		}else if("编辑职务".equals(mtitle)){									//职务
			infoEditText.setText(userInfo.get("duty").toString());
			infoEditText.setSelection(userInfo.get("duty").toString().length());
			saveListener = new DutySaveClickListener(this);
		}
		
		View btnUpdate = this.findViewById(R.id.btn_update);
		// May pass null when no title matched, which leaves the button without a click handler.
		btnUpdate.setOnClickListener(saveListener);
		
		View btnFanhui = this.findViewById(R.id.btn_fanhui);//===返回按钮==
		btnFanhui.setOnClickListener(new FinishInfoUpdateClickListener(this));
		
		//=====更新用户资料进度对话框===
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("温馨提示");
		progressDialog.setMessage("正在保存...");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}
	
	//返回
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)   {     
	    // Back is consumed and finishes the screen; other keys get the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {          
	        finish();     
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);   
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog from outliving the activity's window.
		dismissProgress();
	}
}
