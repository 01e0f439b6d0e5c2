/*
 * Shows the details of one customer. onCreate reads the blog id and customer pid from extras keyed
 * with the list activity's class name, then queues task 142. The task 142 reply fills the text,
 * media, address, voice and attachment views and queues task 153, using the returned customer id,
 * to fetch representatives. Task 154 closes the screen on success, and task 74 reloads the
 * customer when its result is "0". The delete button does not contact the server here: it returns
 * result code 1 with the customer id so that UnitCustomerActivity performs the delete.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Operators;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.fetch.BitmapLoader;
import com.lorrazo.weexun.ui.ShowLocationActivity;
import com.lorrazo.weexun.ui.WriteNewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UnitCustomerDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView nameText, typeText, stateText, relationText, representText, creatorText,
			introText;
	private GridView imageGrid;
	private ImageView singleImage;
	private ListView voiceList;
	private Button backButton, editButton;
	private View progressView;
	private TextView contactButton;
	private TextView qingxunButton;
	private TextView deleteButton;
	//获取传过来的id.
	private int blogId;
	private int customerPid;
	/**
	 * Filled by task 153 and sent to the editor as an ArrayList.
	 */
	private List representatives;
	private Talk customer;
	RelativeLayout addressLayout; // 选址框
	LinearLayout moreLayout;
	TextView addressText, moreUpText, moreDownText;
	ListView attachList;

	/**
	 * Turns null into "" so that setText never shows the word null.
	 */
	private static String orEmpty(String p) {
		return p == null ? "" : p;
	}

	/**
	 * The same request as UnitCustomerActivity.loadCustomer, without a progress dialog; its reply
	 * arrives as task 142.
	 */
	private static void requestCustomer(int blogId) {
		Map pjson = new HashMap();
		pjson.put("t", 10);
		pjson.put("blogId", blogId);
		pjson.put("intfver", 2);
		pjson.put("dataType", "json");
		IndexedMap indexm = new IndexedMap(142,
				pjson);
		MainServices.addTask(indexm);
	}

	/**
	 * Puts ";" between names but not after the last one. For example, A, B, C becomes "A;B;C", and
	 * an empty list leaves the field blank.
	 */
	private void showRepresentatives(List representatives) {
		String repText = "";
		for (Iterator iterator = representatives.iterator(); iterator
				.hasNext();) {
			final Operators mPerson = (Operators) iterator.next();
			repText = repText
					+ (iterator.hasNext() ? mPerson.getName() + ";"
							: mPerson.getName());
		}
		representText.setText(repText);
	}

	@Override
	public final void refreshData() {

	}

	@Override
	public final void handleResult(Object result) {

	}

	@Override
	public final void handleResults(Object... values) {
		// A null payload is ignored for every task id.
		if (values[0] != null) {
			// Parsing the string form accepts the task id whether it arrives as an Integer or as a
			// String.
			int taskId = Integer.valueOf(values[1].toString());
			if (taskId == 142) {
				customer = (Talk) values[0];
				nameText.setText(orEmpty(customer.getName()));
				// Type 0 is labelled as a dealer and every other type as a customer.
				if(customer.getType()==0)
					typeText.setText(String.valueOf("经销商"));
				else 
					typeText.setText(String.valueOf("客户"));
				stateText.setText(orEmpty(customer.getState()));
				creatorText.setText(orEmpty(customer.getNick()));
				relationText.setText(orEmpty(customer.getCustomerRelation()));
				
				// The width is converted from 210 dp to pixels, while the height of 120 is passed
				// without conversion.
				int picWidth = ContentUtils.dipToPx(this,210.0F); //显示单图的宽度
				int picHeight = 120; //显示单图的高度
				ContentUtils.showPictures(this, customer, null, new BitmapLoader(), singleImage, imageGrid, picWidth, picHeight);
				
				// 显示地址框
	            ContentUtils.showAddress(this, customer, addressLayout, addressText, 30, true);
	            
	            // 显示语音
	            ContentUtils.showVoices(this, customer, voiceList);
	            
				// 显示内容
				String contentStr = customer.getContent();
	            ContentUtils.bindContentWithExpand(this, null, 0, introText, customer, moreUpText, moreDownText, moreLayout, contentStr);
				
	            // 显示附件
	            ContentUtils.showAttachments(this, customer, attachList);
	            
				progressView.setVisibility(View.GONE);
				// The contact and related-items counts come from count2 and count3 of the loaded
				// customer.
				contactButton.setText("联系人("+this.customer.getCount2()+")");
				qingxunButton.setText("相关轻讯("+this.customer.getCount3()+")");
				
				// Representatives can only be requested after the customer arrives, because the
				// request needs its customer id.
				int pId = customer.getCustomerId();
				Map pjsonCD = new HashMap();
				pjsonCD.put("t", 6);
				pjsonCD.put("customerId", pId);
				IndexedMap indexmCD = new IndexedMap(153, pjsonCD);
				MainServices.addTask(indexmCD);
				
			}
			if(taskId == 153){
				representatives = (List) values[0];
				showRepresentatives(representatives);
				System.out.println("representatives : "+representatives);
			}
			if(taskId == 154){
                // The payload's string form is parsed as an int, and 0 means the delete succeeded.
                int code1 = Integer.valueOf(String.valueOf(values[0]));
                boolean deleteSucc = (code1 == 0);
                if(deleteSucc){
                	finish();
                }else{
                	Toast.makeText(UnitCustomerDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                }
			}
			
			if (taskId == 74){
				Map rs = (Map)values[0];
				String result = "";
				if(rs != null && rs.get("result") != null){
					result = rs.get("result").toString();
				}
				// Any other result, or a missing map or key, leaves the shown data unchanged.
				if("0".equals(result)){
					requestCustomer(blogId);
				}
			}
		}
	}

	@Override
	public final void releaseResources() {

	}

	@Override
	public void onClick(View arg0) {
		// These are independent if checks rather than else-if, so each id is tested against every
		// branch.
		int id = arg0.getId();
		if (id == R.id.btn_fanhui) {
			finish();
		}
		// The contact, related-items and delete actions do nothing until task 142 has supplied a
		// customer.
		if(id==R.id.btn_contact_customer_unit_detail && customer != null){
			Intent intent = new Intent(this,OaContactActivity.class);
			intent.putExtra("customerId", customer.getCustomerId());
			startActivity(intent);
		}
		if(id==qingxunButton.getId() && customer != null){
			Intent intent = new Intent(this,RelateQcentActivity.class);
			intent.putExtra("mbType", 11);
			intent.putExtra("mbId", customer.getCustomerId());
			startActivity(intent);
		}
		if(id==deleteButton.getId() && customer != null){
			// Result code 1 with customerId is handled by UnitCustomerActivity.onActivityResult,
			// which checks for request code 0.
			setResult(1,getIntent().putExtra("customerId", customer.getCustomerId()));
			finish();
		}
		
		// The edit action is not guarded on customer. It sends the pid and blog id from the
		// intent, plus whatever customer and representatives have loaded so far.
		if(id==editButton.getId()){
			Intent intent = new Intent(this, WriteNewActivity.class);
			intent.putExtra("customerPid", customerPid);
			intent.putExtra("type", 8);
			intent.putExtra("pId", blogId);
			intent.putExtra("write_param", 16);
			intent.putExtra("title", "编辑客户");
			intent.putExtra("com.lorrazo.weexun.ui.oa.UnitCustomerDetailActivity.customer", customer);
			intent.putExtra("com.lorrazo.weexun.ui.oa.UnitCustomerDetailActivity.representatives", (ArrayList) representatives);
			startActivity(intent);
		}
		
		// Opens the location screen with the loaded customer as the "talk" extra.
		if(id==addressLayout.getId()){
			Intent intent = new Intent(this,ShowLocationActivity.class);
			intent.putExtra("talk", customer);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_customer_unit_detail);

		blogId = getIntent().getIntExtra("com.lorrazo.weexun.ui.oa.UnitCustomerActivity.blogId", 0);
		customerPid = getIntent().getIntExtra("com.lorrazo.weexun.ui.oa.UnitCustomerActivity.customerPid", 0);
		// Queued before the views below are bound.
		requestCustomer(blogId);
		
		nameText = (TextView) this
				.findViewById(R.id.tv_name_customer_unit_detail);
		typeText = (TextView) this
				.findViewById(R.id.tv_type_customer_unit_detail);
		stateText = (TextView) this
				.findViewById(R.id.tv_state_customer_unit_detail);

		relationText = (TextView) this
				.findViewById(R.id.tv_relationship_customer_unit_detail);
		representText = (TextView) this
				.findViewById(R.id.tv_representativ_customer_unit_detail);
		creatorText = (TextView) this
				.findViewById(R.id.tv_creater_customer_unit_detail);

		introText = (TextView) this
				.findViewById(R.id.tv_intro_customer_unit_detail);
		imageGrid = (GridView) this.findViewById(R.id.gridview_images_customer_unit_detail);
		singleImage = (ImageView) findViewById(R.id.imgview_single_customer_unit_detail);
		voiceList = (ListView) findViewById(R.id.lv_voice_customer_unit_detail);
		backButton = (Button) this.findViewById(R.id.btn_fanhui);
		editButton = (Button) this.findViewById(R.id.btn_refresh);
		progressView = this
				.findViewById(R.id.progress_loading_customer_unit_detail);
		contactButton = (TextView) this
				.findViewById(R.id.btn_contact_customer_unit_detail);
		qingxunButton = (TextView) this
				.findViewById(R.id.btn_qingxun_customer_unit_detail);
		deleteButton = (TextView)this.findViewById(R.id.btn_delete_customer_unit_detail);
		addressLayout = (RelativeLayout) findViewById(R.id.address_ly); // 选址框
		addressText = (TextView) findViewById(R.id.address_tv);
		moreLayout = (LinearLayout) findViewById(R.id.more_ly);
		moreUpText = (TextView) findViewById(R.id.more_up_tv);
		moreDownText = (TextView) findViewById(R.id.more_down_tv);
		attachList = (ListView) findViewById(R.id.attacheslist);

		TextView tvTitle = (TextView) this.findViewById(R.id.optional_release_text);
		tvTitle.setText("客户详情");
		editButton.setBackgroundResource(R.drawable.menu_bg);
		editButton.setText("编辑");
		editButton.setTextColor(Color.WHITE);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		contactButton.setOnClickListener(this);

		introText.setMovementMethod(ScrollingMovementMethod.getInstance());
		contactButton.setOnClickListener(this);
		qingxunButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		case KeyEvent.KEYCODE_MENU:
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

}
