/*
 * Tab container for department, groups and colleagues child activities, each launched with the
 * "come_from_main" extra. forwardResult and forwardResultWithTask pass network results to the
 * current tab when it is a BaseActivity; otherwise forwardResult shows an error toast for task 65.
 * The refresh button calls the reload method of whichever tab is showing, picked by tab tag.
 * Resource flags choose the initial tab and hide the more button or the groups layout.
 */
package com.lorrazo.weexun.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;

import java.util.Map;

public class OrganizationActivity extends ActivityGroup implements View.OnClickListener {	
	private TabHost tabHost;
	private Button departmentButton;
	private Button groupsButton;
	private Button colleagueButton;
	private Button refreshButton;
	Button moreButton;	
	
	/**
	 * Delivers a single result to the visible tab through handleResult.
	 */
	public final void forwardResult(Object retVal) {
		Activity current = getLocalActivityManager().getCurrentActivity();
		if (current != null && (current instanceof BaseActivity)) {
			((BaseActivity) current).handleResult(retVal);
		} else {
			// Assumes retVal is a Map; any other type makes this cast throw.
			Map resultMap = (Map) retVal;
			// Only task id 65 gets the error toast; other ids produce no feedback.
			if (resultMap.get("taskId") != null
					&& ((Integer) resultMap.get("taskId")).intValue() == 65)
			{
				UserApp.showAppShortToast(MyApp.getApp().getApplicationContext().getString(R.string.error_msg5));
			}
		}
	}
	
	/**
	 * Passes the task id as a second argument, so the tab's handleResults finds it in results[1].
	 */
	public final void forwardResultWithTask(Object retVal, int taskId) {
		Activity current = getLocalActivityManager().getCurrentActivity();
		if (current != null && (current instanceof BaseActivity)) {
			((BaseActivity) current).handleResults(retVal, taskId);
		} else {
			Map resultMap = (Map) retVal;
			if (resultMap.get("taskId") != null)
			{
				((Integer) resultMap.get("taskId")).intValue();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab branch switches the tab and restyles the buttons so only the active one has the
		// tab background and white text.
		if (v.getId() == R.id.btn_department) {
			tabHost.setCurrentTabByTag("department");
			departmentButton.setBackgroundResource(R.drawable.mes_tab);
			groupsButton.setBackgroundResource(0);
			colleagueButton.setBackgroundResource(0);
			departmentButton.setTextColor(getResources().getColor(R.color.white));
			groupsButton.setTextColor(getResources().getColor(R.color.message_item_gray));
			colleagueButton.setTextColor(getResources().getColor(R.color.message_item_gray));
		} else if (v.getId() == R.id.btn_groups) {			
			tabHost.setCurrentTabByTag("groups");
			groupsButton.setBackgroundResource(R.drawable.mes_tab);
			departmentButton.setBackgroundResource(0);
			colleagueButton.setBackgroundResource(0);
			groupsButton.setTextColor(getResources().getColor(R.color.white));
			departmentButton.setTextColor(getResources().getColor(R.color.message_item_gray));
			colleagueButton.setTextColor(getResources().getColor(R.color.message_item_gray));
		} else if (v.getId() == R.id.btn_colleague) {
			tabHost.setCurrentTabByTag("colleagues");
			colleagueButton.setBackgroundResource(R.drawable.mes_tab);
			departmentButton.setBackgroundResource(0);
			groupsButton.setBackgroundResource(0);
			colleagueButton.setTextColor(getResources().getColor(R.color.white));
			departmentButton.setTextColor(getResources().getColor(R.color.message_item_gray));
			groupsButton.setTextColor(getResources().getColor(R.color.message_item_gray));
		}else if(v.getId()==R.id.btn_refresh){	
			// The cast is chosen by tab tag, so tags and activity classes must stay paired as set
			// up in onCreate.
			Activity current = getLocalActivityManager().getCurrentActivity();
			if(tabHost.getCurrentTabTag().equalsIgnoreCase("department")){				
				DepartmentActivity depart=(DepartmentActivity)current;
				depart.reloadData();
			}else if(tabHost.getCurrentTabTag().equalsIgnoreCase("groups")){
				GroupsActivity groups = (GroupsActivity)current;
				groups.refreshGroups();
			}else if(tabHost.getCurrentTabTag().equalsIgnoreCase("colleagues")){
				ColleaguesActivity colleagues = (ColleaguesActivity)current;
				colleagues.reloadColleagues();
			}			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_organization_main);

		moreButton = (Button) findViewById(R.id.btn_more);
		moreButton.setOnClickListener(new OrganizationOpenClickListener(this));
		
		tabHost = (TabHost) findViewById(R.id.mytabhost);
		tabHost.setup(getLocalActivityManager());

		Intent departmentIntent = new Intent(this, DepartmentActivity.class);
		// Each child is marked as opened from this main screen.
		departmentIntent.putExtra("come_from_main", true);
		Intent groupsIntent = new Intent(this, GroupsActivity.class);
		groupsIntent.putExtra("come_from_main", true);
		Intent colleaguesIntent = new Intent(this, ColleaguesActivity.class);
		colleaguesIntent.putExtra("come_from_main", true);

		TabHost.TabSpec ts1 = tabHost.newTabSpec("department").setIndicator(
				"department").setContent(departmentIntent);
		TabHost.TabSpec ts2 = tabHost.newTabSpec("groups").setIndicator("groups")
				.setContent(groupsIntent);
		TabHost.TabSpec ts3 = tabHost.newTabSpec("colleagues").setIndicator(
				"colleagues").setContent(colleaguesIntent);

		// Tabs are added in department, groups, colleagues order.
		tabHost.addTab(ts1);
		tabHost.addTab(ts2);
		tabHost.addTab(ts3);

		
		departmentButton = (Button) findViewById(R.id.btn_department);
		groupsButton = (Button) findViewById(R.id.btn_groups);
		colleagueButton = (Button) findViewById(R.id.btn_colleague);
		refreshButton= (Button) findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(this);
		departmentButton.setOnClickListener(this);
		groupsButton.setOnClickListener(this);
		
		colleagueButton.setOnClickListener(this);
		
		// Groups is the first tab when enable_wizpi or enable_pdchina is "true", department
		// otherwise; the call needs the buttons found above because onClick restyles them.
		if(this.getString(R.string.enable_wizpi).equals("true") || this.getString(R.string.enable_pdchina).equals("true"))
			onClick(groupsButton);
		else
			onClick(departmentButton);
		
		// The more button is hidden when enable_wizpi is "true".
		if(this.getString(R.string.enable_wizpi).equals("true")){
			moreButton.setVisibility(View.GONE);
		}
		// With enable_qcent2 "true" the groups layout is hidden and the placeholder layout shown
		// instead.
		if(this.getString(R.string.enable_qcent2).equals("true")){
			findViewById(R.id.layout_groups).setVisibility(View.GONE);
			findViewById(R.id.layout_zhanwei).setVisibility(View.VISIBLE);
		}
	}

}
