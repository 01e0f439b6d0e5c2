/*
 * Shows one customer's details for the "blogId" passed in the intent extras, fetched through a
 * MainServices task tagged 141. The reply to handleResults fills the name, gender, duty, intro and
 * first phone and keeps the customer object. Edit opens NewCustomerIndividualActivity with that
 * object and the record id, and tapping a non-empty phone row opens the dialer.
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

import com.lorrazo.ewb.component.ImageButtonOfNavigation;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Operators;

import java.util.HashMap;
import java.util.Map;

public class CustomerIndividualDetailActivity extends BaseActivity implements OnClickListener {
	private Button 						backButton;
	private Button 						editButton;
	private TextView 					titleText;
	private TextView 					nameText;
	private TextView 					genderText;
	private TextView                    companyText;
	private TextView 					dutyText;
	private TextView 					phone1Text;
	private TextView 					phone2Text;
	private TextView 					introText;
	private ImageButtonOfNavigation 	sendCardButton;
	private ImageButtonOfNavigation 	customerButton;
	private ImageButtonOfNavigation 	qingxunButton;
	private ImageButtonOfNavigation 	fansButton;
	private ImageButtonOfNavigation 	deleteButton;
	private View						loadingView;
	
	/**
	 * getExtras() must be non-null; a missing "blogId" key yields 0.
	 */
	private int 				recordId;  // 客户记录 id（blogId）
	private Operators customer;
	
	private static final int REQUEST_CUSTOMER_DETAIL = 141;
	
	/**
	 * 如果 s 为 null ， 用 '' 代替
	 * @param s
	 * @return
	 */
	private static String n2e(String s){
		return (s == null)?"":s;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void refreshData() {

	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleResult(Object result) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleResults(Object... results) {
		// results[1] is not checked, so any non-null first element is cast to Operators, and
		// another type throws ClassCastException.
		if(results.length > 0) {
			if(results[0]==null){
				return;
			}
			Operators customer = (Operators) results[0];
			this.customer = customer;
			
			nameText.setText(n2e(customer.getName()));
			genderText.setText(n2e(customer.getSex()));
			// The company field is always set to the empty string, whatever the customer holds.
			companyText.setText(n2e(null));
			dutyText.setText(n2e(customer.getDuty()));
			introText.setText(n2e(customer.getIntro()));
			String phone = n2e(customer.getMobilePhone());
			phone1Text.setText(phone);
			// phone1 is only ever hidden here, never made visible again; phone2 is always hidden
			// after a reply.
			if(phone.equals("")){
				phone1Text.setVisibility(View.INVISIBLE);
			}
			phone2Text.setVisibility(View.INVISIBLE);
			
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void releaseResources() {

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The checks that follow are separate ifs rather than else branches, but each matches a
		// different id, so at most one of them acts.
		if(id == R.id.btn_fanhui) {
			finish();
		} 
		// The customer stays null until the detail reply arrives; until then edit does nothing.
		// "type" is always 0 here.
		if(id == R.id.btn_refresh && customer != null) {
			Intent intent = new Intent(CustomerIndividualDetailActivity.this,NewCustomerIndividualActivity.class);
			Bundle b = new Bundle();
			b.putInt("type", 0);
			b.putSerializable("customer", customer);
			b.putInt("blogId", recordId);
			intent.putExtras(b);
			startActivity(intent);
		}
		if(id == R.id.tv_phone1_customer_detail || id == R.id.tv_phone2_customer_detail){
			String phone = ((TextView) view).getText().toString();
			// An empty number does not start the dialer.
			if(phone != null && !phone.equals("")){
				Uri uri = Uri.parse("tel:"+phone);
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			}
		}
		
	}
	
/**
 * 查看客户详情
 *
 */
	private static void requestCustomerDetail(int customerId) {
		// Same parameters as the contact-detail request; the reply is tagged
		// REQUEST_CUSTOMER_DETAIL.
		Map Inparam = new HashMap();
		
		Inparam.put("t"         , 10);
		Inparam.put("blogId"    , customerId);   
		Inparam.put("intfver"   , 2);
		Inparam.put("dataType" , "json");
		
		MainServices.addTask(new IndexedMap(REQUEST_CUSTOMER_DETAIL, Inparam));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_customer_individual_detail);
		// 控件
		loadingView = findViewById(R.id.progress_customer_individual_detail);
		backButton = (Button) findViewById(R.id.btn_fanhui);
		editButton = (Button) findViewById(R.id.btn_refresh);
		titleText = (TextView) findViewById(R.id.optional_release_text);
		nameText = (TextView) findViewById(R.id.tv_name_customer_detail);
		genderText = (TextView) findViewById(R.id.tv_gender_customer_detail);
		companyText = (TextView)  findViewById(R.id.tv_company_customer_detail);
		dutyText = (TextView) findViewById(R.id.tv_duty_customer_detail);
		phone1Text = (TextView) findViewById(R.id.tv_phone1_customer_detail);
		phone2Text = (TextView) findViewById(R.id.tv_phone2_customer_detail);
		introText = (TextView) findViewById(R.id.tv_intro_customer_detail);
		sendCardButton = (ImageButtonOfNavigation) findViewById(R.id.btn_sendcard_customer_individual_detail);
		customerButton = (ImageButtonOfNavigation) findViewById(R.id.btn_customer_customer_individual_detail);
		qingxunButton = (ImageButtonOfNavigation)findViewById(R.id.btn_qingxun_customer_individual_detail);
		fansButton = (ImageButtonOfNavigation)findViewById(R.id.btn_fans_customer_individual_detail);
		deleteButton=(ImageButtonOfNavigation) findViewById(R.id.btn_delete_customer_individual_detail);
		
		backButton.setVisibility(View.VISIBLE);

		editButton.setBackgroundResource(R.drawable.menu_bg);
		editButton.setText("编辑");
		editButton.setTextColor(Color.WHITE);
		
		titleText.setText("客户详情");
		
		// The same id is kept in recordId so the edit screen receives it as "blogId".
		recordId = getIntent().getExtras().getInt("blogId");
		requestCustomerDetail(recordId);
		
		sendCardButton.setOnClickListener(CustomerIndividualDetailActivity.this);
		customerButton.setOnClickListener(CustomerIndividualDetailActivity.this);
		qingxunButton.setOnClickListener(CustomerIndividualDetailActivity.this);
		fansButton.setOnClickListener(CustomerIndividualDetailActivity.this);
		deleteButton.setOnClickListener(CustomerIndividualDetailActivity.this);
		backButton.setOnClickListener(CustomerIndividualDetailActivity.this);
		editButton.setOnClickListener(CustomerIndividualDetailActivity.this);
		phone1Text.setOnClickListener(CustomerIndividualDetailActivity.this);
		phone2Text.setOnClickListener(CustomerIndividualDetailActivity.this);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed with no action, and back finishes the activity; both return
		// true, while other keys go to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			break;
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

}
