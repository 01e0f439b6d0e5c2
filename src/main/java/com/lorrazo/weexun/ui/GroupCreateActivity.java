/*
 * A form for creating a group. It takes a name, notice and intro, and gets members from
 * OptionalPublishActivity under request code 127. onClick checks the lengths and member count,
 * then queues task 47 with action "saveGroup". handleResults gets the reply; on success it queues
 * task 37 with t=6 and closes, on failure it shows a toast and keeps the form.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;

import java.util.HashMap;
import java.util.Map;

public class GroupCreateActivity extends BaseActivity implements OnClickListener {
   	
	private EditText nameEdit, noticeEdit, introEdit, originatorEdit;
	TextView membersView;
	Button   addPeopleButton;
	private Button  backToGroupButton, backButton;
	private View    progressLayout;
	/**
	 * Comma-separated member ids from the picker. It starts empty, so the member check fails until
	 * at least two ids are chosen.
	 */
	private String  memberIds = "";
	private String  memberNames = "";
	private String  nickName;
	
	@Override
	public final void handleResult(Object obj1) {
		if (progressLayout != null)
			progressLayout.setVisibility(View.GONE);
	}
	
	@Override
	public final void refreshData() {}
	
	@Override
	public final void handleResults(Object... params) {
		
		progressLayout.setVisibility(View.GONE);
		// params[1] holds the result code and params[0] the reply map.
		switch ((Integer) params[1]) {		
			case 47:
				Map result = (Map) params[0];
				// A resultCode of 0 means the group was created.
				int resultCode = (Integer)result.get("resultCode");
				if (resultCode == 0){
					
					UserApp.showShortToast(this, "创建群组成功");
					
					Map params2 =new HashMap();
					params2.put("t", 6);
					IndexedMap map = new IndexedMap(37, params2);
					MainServices.addTask(map);	
					finish();
				}else{
					UserApp.showShortToast(this, "创建群组失败...");
				}
			default:
				break;
		}
		
	}

	@Override
	public final void releaseResources() {
		if (progressLayout != null)
			progressLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 127 is both the request code and the "param" extra sent to the picker.
		if(127==requestCode && data!=null){
			Bundle bundle = data.getExtras();
			memberIds = bundle.getString("id");
			memberNames = bundle.getString("name");
			
			membersView.setText(memberNames);
		}
		
	}
	
	@Override
	public void onClick(View v){
		
		if(v.getId() == R.id.btn_fanhuisy)
			finish();
		else if(v.getId() == R.id.add_people_btn){
			
			//判断网络标志
			if(!NetworkChecker.isNetworkAvailable(this)){
				UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg4));
			}else{
				Intent intent = new Intent(this, OptionalPublishActivity.class);
				// The current selection goes back to the picker, so it can keep ids from an
				// earlier pick.
				if(memberIds !=null){
					intent.putExtra("id", memberIds);
					intent.putExtra("name", memberNames);
				}
				intent.putExtra("param", 127);
				startActivityForResult(intent, 127);
			}
			
		}else if(v.getId() == R.id.back_to_group_btn){
			
			 String name = nameEdit.getText().toString();
			 // Splitting on commas counts members: "3,7" gives 2 and passes, while "3" or the
			 // initial "" gives 1 and is rejected.
			 String[] tmp = memberIds.split(",");
			 
			 // The name limit is 12 characters, or 8 when qcent2 is enabled or the app type is
			 // QCENT_ANDROID.
			 int maxLen = 12;
			 if(getString(R.string.enable_qcent2).equals("true")||MyApp.getAppType().equals("QCENT_ANDROID")){
				maxLen = 8;
			}
			 
			 if(name == null || name.equals("") || name.length() > maxLen || tmp.length <=1){	
				 UserApp.showShortToast(this, "群组名称必填且群组名称不得超过"+ maxLen+"个汉字，群成员必须两位以上...");
				 return ;
			 }
			 
			 String intro = introEdit.getText().toString();
			 String notice = noticeEdit.getText().toString();
			 
			 // Checked only after the name and members pass; intro and notice allow at most 50
			 // characters each.
			 if(intro.length() > 50 || notice.length() > 50){
				 UserApp.showShortToast(this, "编写群组公告，编写群组简介文字不得超过50个汉字...");
				 return ;
			 }
			 
			 // Progress stays visible until handleResult, handleResults or releaseResources hides
			 // it.
			 progressLayout.setVisibility(View.VISIBLE);
			 Map param = new HashMap();
			 param.put("action", "saveGroup");
			 param.put("name", name);
			 param.put("remarks", intro);
			 param.put("publicnotice", notice);
			 param.put("members", (String)memberIds);
			 IndexedMap paramsMap = new IndexedMap(47, param);
			 MainServices.addTask(paramsMap);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.act_group_add);
	    
	    // The originator field is prefilled from the "nick" preference in "user_info", or left
	    // empty.
	    SharedPreferences pres = getSharedPreferences("user_info", MODE_PRIVATE);
    	nickName = pres.getString("nick", "");
	    
	    progressLayout = findViewById(R.id.pg_progress);
	    
	    nameEdit = (EditText)findViewById(R.id.group_name_tv);
	    noticeEdit = (EditText)findViewById(R.id.group_notice__tv);
	    introEdit = (EditText)findViewById(R.id.group_intro_tv);
	    originatorEdit = (EditText)findViewById(R.id.group_originator_name_tv);
	    originatorEdit.setText(nickName);
	    membersView = (TextView)findViewById(R.id.group_members_tv);
	    addPeopleButton = (Button)findViewById(R.id.add_people_btn);
	    backToGroupButton = (Button)findViewById(R.id.back_to_group_btn);
	    backButton = (Button)findViewById(R.id.btn_fanhuisy);
	    
	    addPeopleButton.setOnClickListener(this);
	    backToGroupButton.setOnClickListener(this);
	    backButton.setOnClickListener(this);
		
	    // Watches the members text, which onActivityResult sets from the picker's names.
	    membersView.addTextChangedListener(new GroupCreateTextWatcher(this));
	    
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){

		// Only Back closes the form; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
