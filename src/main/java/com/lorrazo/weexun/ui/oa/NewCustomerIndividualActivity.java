/*
 * Form screen that creates a personal customer or, when launched with "type" 0, edits one passed
 * as a serialized Operators under "customer". Confirming collects the fields into a map and queues
 * it with MainServices.addTask under code 140. The outcome comes back through handleResults, where
 * a first value of 0 shows a success toast and closes the screen. Gender is picked from a two-item
 * dialog rather than typed.
 */
package com.lorrazo.weexun.ui.oa;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Operators;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class NewCustomerIndividualActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static, so the value outlives this activity. A launch with no extras at all resets it
	 * to 1, meaning a new customer; before any launch it is also 1.
	 */
	private static int customerType = 1;
	
	/**
	 * Kept from onCreate so onClick can read "blogId" when saving an edit; null when the launch
	 * had no extras.
	 */
	private Bundle extras;
	
	private TextView titleText;
	private Button backButton, confirmButton;
	TextView genderText;
	private EditText nameEdit, companyEdit, postEdit, phoneEdit, mobileEdit, summaryEdit;
	private Operators customer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_customer_individual_new);
		titleText = (TextView)findViewById(R.id.optional_release_text);
		backButton = (Button)findViewById(R.id.btn_fanhui);
		confirmButton = (Button)findViewById(R.id.btn_refresh);
		nameEdit = (EditText)findViewById(R.id.et_name);
		genderText = (TextView)findViewById(R.id.tv_gender);
		companyEdit = (EditText)findViewById(R.id.et_company);
		postEdit = (EditText)findViewById(R.id.et_post);
		phoneEdit = (EditText)findViewById(R.id.et_phone1);
		mobileEdit = (EditText)findViewById(R.id.et_phone2);
		summaryEdit = (EditText)findViewById(R.id.et_summary);
		
		extras = this.getIntent().getExtras();
		if(extras != null) {
			// Bundle.getInt gives 0 for a missing key, so extras without "type" select edit mode.
			customerType = extras.getInt("type");
		} else {
			customerType = 1;
		}
		
		backButton.setVisibility(View.VISIBLE);
		confirmButton.setBackgroundResource(R.drawable.menu_bg);
		confirmButton.setText("确定");
		confirmButton.setTextColor(getResources().getColor(R.color.white));

		switch(customerType) {
		case 0 : {
			titleText.setText("编辑个人客户");
			// Edit mode expects a "customer" extra; both phone fields are filled from the
			// customer's first and second mobile numbers.
			this.customer = (Operators) extras.getSerializable("customer");
			nameEdit.setText(customer.getName());
			genderText.setText(customer.getSex());
			companyEdit.setText(customer.getCompany());
			postEdit.setText(customer.getDuty());
			phoneEdit.setText(customer.getMobilePhone());
			mobileEdit.setText(customer.getMobilePhone2());
			summaryEdit.setText(customer.getIntro());
		} break;
		default : {
			titleText.setText("新建个人客户");
		} break;
		}
		
		
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		genderText.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.btn_fanhui) {
			finish();
		}if(id == R.id.btn_refresh) {
			Map m = new HashMap();
			String name = nameEdit.getText().toString();
			String sex = genderText.getText().toString();
			String zhiW = postEdit.getText().toString();
			String phone = phoneEdit.getText().toString();
			String content = summaryEdit.getText().toString();
			// Only name and gender are required, and the other fields may be empty strings. If
			// either required field is empty, the incomplete-information toast shows and nothing
			// is queued.
			if(!name.equals("") && !sex.equals("")) {
				m.put("lxrName", name);
				m.put("lxrSex", sex);
				m.put("lxrZhiwu", zhiW);
				m.put("lxrPhone", phone);
				m.put("company", companyEdit.getText().toString());
				m.put("mobilePhone2", mobileEdit.getText().toString());
				m.put("content", content);
				// Fixed request parameters sent with every save, whether new or edited.
				m.put("bjtype", 1);
				m.put("blogType", 6);
				m.put("from", 0);
				m.put("intfver", 2);
				m.put("needsp", 0);
				m.put("subType", 1);
				m.put("t", 1);
				// Only edit mode adds pId. customerType is the static value set by the most recent
				// onCreate.
				if(customerType == 0) m.put("pId", extras.getInt("blogId")); // the customer edited
				MainServices.addTask(new IndexedMap(140, m));
			} else {
				Toast.makeText(this, "信息不完整", Toast.LENGTH_LONG).show();
			}
		}
		if(id == R.id.tv_gender) {
			AlertDialog.Builder builder = new AlertDialog.Builder(NewCustomerIndividualActivity.this);
			builder.setTitle("请选择性别");
			final String[] a = {"男","女"};
			String gender = genderText.getText().toString();
			// A value of -1 leaves no item checked when the current text is neither option, e.g.
			// the empty field of a new customer.
			int defaultIndex = -1;
			if(gender.equals(a[0])) {
				defaultIndex = 0;
			} else if(gender.equals(a[1])) {
				defaultIndex = 1;
			}
			builder.setSingleChoiceItems(a, defaultIndex, new CustomerTypeDialogListener(this, a));
			builder.show();
		}
	}
	
	@Override
	public final void refreshData() {

	}

	@Override
	public final void handleResult(Object data) {
		
	}

	@Override
	public final void handleResults(Object... datas) {
		// datas[0] must be an Integer: 0 means success, and any other value leaves the form open
		// without a message.
		if(((Integer) datas[0]).intValue() == 0) {
			Toast.makeText(this, "操作成功", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public final void releaseResources() {

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The menu key is swallowed and back closes the screen; both return true, so the default
		// handling does not run.
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_MENU:
			{
				break;
			}
			case KeyEvent.KEYCODE_BACK:
			{
				finish();
				break;
			}
			default:
				return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
