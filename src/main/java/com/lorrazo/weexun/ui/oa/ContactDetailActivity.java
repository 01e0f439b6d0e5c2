/*
 * Shows one contact's details, fetched by the id passed in the intent and queued as a MainServices
 * task; the reply to handleResults fills the views and records the contact and customer ids. From
 * the screen the user can dial either phone number, delete the contact, or pick a fan in
 * FansListActivity. A picked fan comes back through onActivityResult, which sends a link request,
 * and a successful link fetches the details again. A successful delete sets result 11 and closes
 * the screen.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrazo.ewb.component.ImageButtonOfNavigation;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Operators;

import java.util.HashMap;
import java.util.Map;

public class ContactDetailActivity extends BaseActivity implements OnClickListener {
	private TextView 					titleText;
	private Button 						backButton;
	private Button 						editButton;
	private TextView 					nameText;
	private TextView 					nicknameText;
	private TextView 					genderText;
	private TextView 					companyText;
	private TextView 					dutyText;
	private TextView 					phone1Text;
	private TextView 					phone2Text;
	private TextView 					mailText;
	private TextView 					creatorText;
	private TextView 					introText;
	private ImageButtonOfNavigation 	sendCardButton;
	private ImageButtonOfNavigation 	fansButton;
	private ImageButtonOfNavigation 	deleteButton;
	private View						loadingView;	
	/**
	 * Read from the intent in onCreate and reused to fetch the details again after a successful
	 * link.
	 */
	private int							infoId;
	
	/**
	 * The first three codes tag MainServices tasks; REQUEST_FANS_LIST is the
	 * startActivityForResult code for the fan picker.
	 */
	private static final int REQUEST_CONTACT_DETAIL		= 144;
	private static final int REQUEST_CONTACT_DESTROY	= 155;
	private static final int REQUEST_CONTUCT_CONTANY	= 162;
	private static final int REQUEST_FANS_LIST	= 1001;
	
	/**
	 * customerId starts from the intent extra and is overwritten by the detail reply; contactId
	 * stays 0 until that reply arrives.
	 */
	private int customerId;
	private int contactId;
	private Operators contact;
	/**
	 * Stays empty unless the reply has a non-empty nickname; it is passed to the fan picker as
	 * selectName.
	 */
	String nickName = "";
	
	/**
	 * 如果 s 为 null ， 用 '' 代替
	 * @param s
	 * @return
	 */
	private static String n2e(String s){
		return (s == null)?"":s;
	}
	
	/**
	 * 查看联系人详情
	 * @param infoId
	 */
	private static void requestContactDetail(int infoId) {
		// "blogId" carries the contact id; the request has the same shape as the customer-detail
		// request but is tagged 144.
		Map Inparam = new HashMap();
		
		Inparam.put("t"         , 10);
		Inparam.put("blogId"    , infoId);   
		Inparam.put("dataType" , "json");
		Inparam.put("intfver"   , 2);   
		
		MainServices.addTask(new IndexedMap(REQUEST_CONTACT_DETAIL, Inparam));
	}

	@Override
	public final void refreshData() {

	}

	@Override
	public final void handleResult(Object result) {

	}

	@Override
	public final void handleResults(Object... results) {
		// A null payload is dropped for every code, so no toast is shown for it.
		if(results[0]==null){
			return;
		}
		// The code is parsed from toString, so both an Integer and a numeric String work;
		// non-numeric text throws NumberFormatException.
		int type = Integer.parseInt(results[1].toString());
		switch (type) {
			case REQUEST_CONTACT_DETAIL: 
				Operators info = (Operators) results[0];
				contact =info;
				contactId=info.getId();
				customerId=info.getCustomerId();
				nameText.setText(n2e(info.getName()));
				genderText.setText(n2e(info.getSex()));
				companyText.setText(n2e(info.getCompany()));
				dutyText.setText(n2e(info.getDuty()));
				phone1Text.setText(n2e(info.getMobilePhone()));	
				phone2Text.setText(n2e(info.getMobilePhone2()));	
				mailText.setText(n2e(info.getEmail()));	
				introText.setText(n2e(info.getIntro()));
				
				creatorText.setText(info.getCreator());
				// A non-empty nickname is shown in parentheses, so "ab" becomes "(ab)"; an empty
				// or null one hides the view and leaves nickName unchanged.
				if(!n2e(info.getNickName()).equals("")){
					nicknameText.setText("("+info.getNickName() + ")");
					nicknameText.setVisibility(View.VISIBLE);
					nickName = info.getNickName();
				}else{
					nicknameText.setVisibility(View.GONE);
				}
				// 显示
				if(phone1Text.getText().toString().equals("")){
					phone1Text.setVisibility(View.INVISIBLE);
				} else {
					phone1Text.setVisibility(View.VISIBLE);
				}
				if(phone2Text.getText().toString().equals("")){
					phone2Text.setVisibility(View.INVISIBLE);
				} else {
					phone2Text.setVisibility(View.VISIBLE);
				}
				loadingView.setVisibility(View.GONE);
				break;
			case REQUEST_CONTUCT_CONTANY:
				// Boolean.valueOf is true only for the text "true", ignoring case; any other
				// payload counts as failure. On success the details are requested again.
				if ((boolean) Boolean.valueOf(results[0].toString())) {
					Toast.makeText(ContactDetailActivity.this, "关联成功",
							Toast.LENGTH_SHORT).show();
					requestContactDetail(this.infoId);
				} else {
					Toast.makeText(ContactDetailActivity.this, "关联失败",
							Toast.LENGTH_SHORT).show();
				}	
				break;
				
			case REQUEST_CONTACT_DESTROY:
				if ((boolean) Boolean.valueOf(results[0].toString())) {
					// Result code 11 tells the calling screen that the contact was deleted.
					this.setResult(11);
					finish();
				} else {
					Toast.makeText(ContactDetailActivity.this, "删除失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			
			default:
		}
	}

	@Override
	public final void releaseResources() {

	}
	
	// 关联粉丝
	private void contactCompany(int fansId, int id){
		// "ids" carries the contact id and "id" carries the chosen fan's id.
		Map Inparam = new HashMap();

		Inparam.put("t",   12);
		Inparam.put("ids",  id);
		Inparam.put("id",fansId);//粉丝id

		MainServices.addTask(new IndexedMap(REQUEST_CONTUCT_CONTANY, Inparam));
	}
	
	private int fansId;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_FANS_LIST:
			// Links only when the picker returns data with resultCode 0; a missing "fansId" extra
			// becomes 0.
			if(data != null && resultCode == 0){
				fansId = data.getIntExtra("fansId", 0);
				contactCompany(fansId,contactId);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// The delete and fans buttons are matched through their runtime getId() values, and the
		// rest through resource ids.
		int id = view.getId();
		if(id == R.id.btn_fanhui) {
			finish();
		} else if(id == R.id.btn_refresh) {
			//编辑联系人
			Toast.makeText(this, "功能即将开放", Toast.LENGTH_SHORT).show();
		}else if(id == R.id.tv_phone1_contact_detail || id == R.id.tv_phone2_contact_detail){
			// ACTION_DIAL opens the dialer with the clicked row's text as the number, without
			// placing the call.
			Uri uri = Uri.parse("tel:"+((TextView) view).getText().toString());
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);
		} else if(id == deleteButton.getId()){
			destroyContact(contactId, customerId);
		} else if(id == fansButton.getId()){
			Intent intent = new Intent(ContactDetailActivity.this, FansListActivity.class);
			// Opens the picker in choose mode with the current nickname; its result returns under
			// REQUEST_FANS_LIST.
			intent.putExtra("displayMode", true);
			intent.putExtra("has_choose", true);
			intent.putExtra("come_from", 1);
			intent.putExtra("selectId", 0);
			intent.putExtra("selectName", nickName);
			startActivityForResult(intent, REQUEST_FANS_LIST);
		}
	}
	/**
	 * 删除联系人
	 * @param infoId
	 * @param customerId
	 */
	private static void destroyContact(int infoId, int customerId) {
		
		// "subscribe" is set to 0 and the task is tagged REQUEST_CONTACT_DESTROY, whose reply
		// decides between finishing and a failure toast.
		Map Inparam = new HashMap();
		Inparam.put("t"         , 9);   
		Inparam.put("subscribe" , 0);
		Inparam.put("id" , infoId);
		Inparam.put("customerId" , customerId);
		
		MainServices.addTask(new IndexedMap(REQUEST_CONTACT_DESTROY, Inparam));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_contact_detail);
		// data
		infoId = getIntent().getIntExtra("com.lorrazo.weexun.ui.oa.OaContactActivity.infoId", 0);
		customerId = getIntent().getIntExtra("com.lorrazo.weexun.ui.oa.OaContactActivity.customerId", 0);
		// view
		backButton = (Button) findViewById(R.id.btn_fanhui);
		editButton = (Button) findViewById(R.id.btn_refresh);
		titleText = (TextView) findViewById(R.id.optional_release_text);
		loadingView = findViewById(R.id.progress_loading_contact_detail);
		nameText = (TextView) findViewById(R.id.tv_name_contact_detail);
		nicknameText = (TextView) findViewById(R.id.tv_nickname_contact_detail);
		genderText = (TextView) findViewById(R.id.tv_gender_contact_detail);
		companyText = (TextView)  findViewById(R.id.tv_company_contact_detail);
		dutyText = (TextView) findViewById(R.id.tv_duty_contact_detail);
		phone1Text = (TextView) findViewById(R.id.tv_phone1_contact_detail);
		phone2Text = (TextView) findViewById(R.id.tv_phone2_contact_detail);
		mailText = (TextView) findViewById(R.id.tv_mail_contact_detail);
		creatorText = (TextView) findViewById(R.id.tv_creator_contact_detail);
		introText = (TextView) findViewById(R.id.tv_intro_contact_detail);
		sendCardButton = (ImageButtonOfNavigation) findViewById(R.id.btn_sendcard_contact_detail);
		fansButton = (ImageButtonOfNavigation)findViewById(R.id.btn_fans_contact_detail);
		deleteButton=(ImageButtonOfNavigation) findViewById(R.id.btn_delete_contact_detail);
		
		titleText.setText("联系人详情");
		editButton.setBackgroundResource(R.drawable.menu_bg);
		editButton.setText("编辑");
		editButton.setTextColor(Color.WHITE);
		backButton.setVisibility(View.VISIBLE);
		// 查看详情
		requestContactDetail(infoId);
		// 事件
		backButton.setOnClickListener(ContactDetailActivity.this);
		editButton.setOnClickListener(ContactDetailActivity.this);
		sendCardButton.setOnClickListener(ContactDetailActivity.this);
		fansButton.setOnClickListener(ContactDetailActivity.this);
		deleteButton.setOnClickListener(ContactDetailActivity.this);
		phone1Text.setOnClickListener(ContactDetailActivity.this);
		phone2Text.setOnClickListener(ContactDetailActivity.this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is swallowed, back finishes the activity, and other keys go to the
		// superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			return true;
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
