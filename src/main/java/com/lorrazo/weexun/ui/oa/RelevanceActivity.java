/*
 * Hosts three embedded tabs (department, groups, colleagues) in an ActivityGroup for picking
 * recipients, and returns the choice to the caller as an activity result. The "param" extra 127
 * selects single-select mode, which hides the department and group buttons and opens the
 * colleagues tab. Each tab button switches the tab and gives the tab's activity a collector
 * listener built on this activity. updateDisplayText and buildSelectedIds join the static name and
 * id fields into the shown text and publishContent. The publish button returns one id and name
 * with result code 127, or a comma-joined id string with result code 4. onResume clears the static
 * selection fields.
 */
package com.lorrazo.weexun.ui.oa;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.ui.ColleaguesActivity;
import com.lorrazo.weexun.ui.DepartmentActivity;
import com.lorrazo.weexun.ui.GroupsActivity;

public class RelevanceActivity extends ActivityGroup implements View.OnClickListener{

	/**
	 * Static, so these values are shared by every instance and outlive it; onResume resets them to
	 * empty.
	 */
	static String departmentName = "";
	static String departmentId = "";
	static String groupName = "";
	static String groupId = "";
	static String ColleaguesName = "";
	static String ColleaguesID = "";
	static String onlyOneName = "";
	static String onlyOneId = "";
	TabHost tabHost;
	private Button backbtn;
	private Button fabubtn;
	private TextView publishTv;
	private Button departmentbtn;
	private Button groupsbtn;
	private Button colleaguebtn;
	private Activity current;
	private String selectedName = "";
	private String selectedId = "";
	private String publishContent = "";
	boolean isSingleSelect = false;

	/**
	 * Single mode shows ColleaguesName when non-empty, else keeps selectedName. Multi mode joins
	 * the non-empty names with commas in department, group, colleague order; for example "A", ""
	 * and "C" give "A,C".
	 */
	public final void updateDisplayText() {
		if (isSingleSelect) {
			if (!ColleaguesName.equals(""))
				selectedName = ColleaguesName;
			publishTv.setText(selectedName);
		} else {
			String allSelect = "";
			if (!departmentName.equals("") && !groupName.equals("")
					&& !ColleaguesName.equals("")) {
				allSelect = departmentName + "," + groupName + "," + ColleaguesName;
			}
			if (departmentName.equals("") && !groupName.equals("")
					&& !ColleaguesName.equals("")) {
				allSelect = groupName + "," + ColleaguesName;
			}

			if (!departmentName.equals("") && groupName.equals("")
					&& !ColleaguesName.equals("")) {
				allSelect = departmentName + "," + ColleaguesName;
			}

			if (!departmentName.equals("") && !groupName.equals("")
					&& ColleaguesName.equals("")) {
				allSelect = departmentName + "," + groupName;
			}

			if (departmentName.equals("") && groupName.equals("")
					&& !ColleaguesName.equals("")) {
				allSelect = ColleaguesName;
			}
			if (departmentName.equals("") && !groupName.equals("")
					&& ColleaguesName.equals("")) {
				allSelect = groupName;
			}
			if (!departmentName.equals("") && groupName.equals("")
					&& ColleaguesName.equals("")) {
				allSelect = departmentName;
			}
			if (departmentName.equals("") && groupName.equals("")
					&& ColleaguesName.equals("")) {
				allSelect  = "";
			}
			publishTv.setText(allSelect);
		}
	}
	
	/**
	 * Multi mode joins the non-empty ids in the same order as the names into publishContent;
	 * single mode copies a non-empty onlyOneId into selectedId and leaves publishContent empty.
	 */
	public final void buildSelectedIds()
	{
		publishContent = "";
		if(!isSingleSelect)
		{
			if(!departmentId.equals("") && !groupId.equals("") && !ColleaguesID.equals("")){
				publishContent = departmentId + "," + groupId +","+ColleaguesID ;
			}
			if(departmentId.equals("") && !groupId.equals("") && !ColleaguesID.equals("")){
				publishContent =  groupId + ","+ ColleaguesID;
			}

			if(!departmentId.equals("") && groupId.equals("") && !ColleaguesID.equals("")){
				publishContent = departmentId +  "," + ColleaguesID;
			}
			if(!departmentId.equals("") && !groupId.equals("") && ColleaguesID.equals("")){
				publishContent = departmentId + "," + groupId;
			}
			if(departmentId.equals("") && groupId.equals("") && !ColleaguesID.equals("")){
				publishContent = ColleaguesID;
			}
			if(departmentId.equals("") && !groupId.equals("") && ColleaguesID.equals("")){
				publishContent = groupId;
			}
			if(!departmentId.equals("") && groupId.equals("") && ColleaguesID.equals("")){
				publishContent = departmentId;
			}
			if(departmentId.equals("") && groupId.equals("") && ColleaguesName.equals("")){
				publishContent  = "";
			}
		} else if(!onlyOneId.equals("")){
			selectedId = onlyOneId;
		}
	}

	@Override
	public void onClick(View v) {
		// Back finishes and clears MainServices.isStarted, which onCreate set.
		if(v.getId()==R.id.btn_fanhuisy){
			finish();
			if(MainServices.isStarted){
				MainServices.isStarted=false;
			}
		}else if(v.getId()==R.id.btn_department){
			tabHost.setCurrentTabByTag("department");
			departmentbtn.setBackgroundResource(R.drawable.mes_tab);
			departmentbtn.setTextColor(this.getResources().getColor(R.color.white));
			groupsbtn.setBackgroundResource(0);
			groupsbtn.setTextColor(this.getResources().getColor(R.color.message_item_gray));
			colleaguebtn.setBackgroundResource(0);
			colleaguebtn.setTextColor(this.getResources().getColor(R.color.message_item_gray));
			// The tab was switched just above, so the current local activity is the department tab
			// and the casts match.
			current = getLocalActivityManager().getCurrentActivity();
			((DepartmentActivity)current).exitPending = true;
			((DepartmentActivity)current).showOperators = false;
			((DepartmentActivity)current).multiSelect = false;//单选
			String getOrgsEnable = this.getString(R.string.enable_get_orgs);
			// The enable_get_orgs string resource chooses the listener: "true" installs
			// RelevanceTreeListener through setNodeListener, anything else NodeSelectionCollector
			// through setTreeListener.
			if(getOrgsEnable.equals("true"))
				((DepartmentActivity)current).setNodeListener(new RelevanceTreeListener(this));
			else
				((DepartmentActivity)current).setTreeListener(new NodeSelectionCollector(this));
		}else if(v.getId()==R.id.btn_groups){
			tabHost.setCurrentTabByTag("groups");
			groupsbtn.setBackgroundResource(R.drawable.mes_tab);
			groupsbtn.setTextColor(this.getResources().getColor(R.color.white));
			departmentbtn.setBackgroundResource(0);
			departmentbtn.setTextColor(this.getResources().getColor(R.color.message_item_gray));
			colleaguebtn.setBackgroundResource(0);
			colleaguebtn.setTextColor(this.getResources().getColor(R.color.message_item_gray));
			current = getLocalActivityManager().getCurrentActivity();
			((GroupsActivity)current).inMainTab = true;
			((GroupsActivity)current).setGroupAdapterHelper(new RulesSelectionCollector(this));
		}
		else if(v.getId()==R.id.btn_colleague){
			tabHost.setCurrentTabByTag("colleagues");
			colleaguebtn.setBackgroundResource(R.drawable.mes_tab);
			colleaguebtn.setTextColor(this.getResources().getColor(R.color.white));
			departmentbtn.setBackgroundResource(0);
			departmentbtn.setTextColor(this.getResources().getColor(R.color.message_item_gray));
			groupsbtn.setBackgroundResource(0);
			groupsbtn.setTextColor(this.getResources().getColor(R.color.message_item_gray));
			// Read after the tab switch so the cast gets the colleagues tab's activity.
			Activity colleaguesActivity = getLocalActivityManager().getCurrentActivity();
			((ColleaguesActivity)colleaguesActivity).publishMode = true;
			((ColleaguesActivity)colleaguesActivity).setSelectionListener(new OperatorsSelectionCollector(this));
		} else if(v.getId()==R.id.btn_fabu){
			// Nothing chosen in either mode: toast and stay open.
			if(publishContent == "" && selectedId == ""){
				UserApp.showAppShortToast("没有选中任何项！");
			} else if(isSingleSelect){
				//单选
				Bundle bundle = new Bundle();
				bundle.putString("id", selectedId);
				bundle.putString("name", selectedName);
				// Single mode: id and name are added to the launching intent and returned with
				// result code 127.
				this.setResult(127,this.getIntent().putExtras(bundle));
				finish();
			} else {
				//多选
				Bundle bundle = new Bundle();
				bundle.putString("idstr", publishContent);
				// Multi mode: the same joined ids go under both "idstr" and "s", with result code
				// 4.
				bundle.putString("s", publishContent);
				this.setResult(4,this.getIntent().putExtras(bundle));
				finish();
			}
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_relevance);
		MainServices.isStarted = true;
		
		int param = this.getIntent().getIntExtra("param", 0);
		// Only param 127 enables single-select mode; any other value or a missing extra gives
		// multi-select.
		if(127==param){
			isSingleSelect = true;
		}
		
		fabubtn = (Button) this.findViewById(R.id.btn_fabu);
		fabubtn.setOnClickListener(this);
		// App types other than QCENT_ANDROID label the button "确定"; single mode relabels it "完成"
		// below.
		if(!MyApp.getAppType().equals("QCENT_ANDROID")){//全部改成确定
			fabubtn.setText("确定");
		}
		publishTv = (TextView) findViewById(R.id.publish_tv);
		backbtn = (Button) this.findViewById(R.id.btn_fanhuisy);
		backbtn.setOnClickListener(this);
		colleaguebtn = (Button) this.findViewById(R.id.btn_colleague);
		colleaguebtn.setOnClickListener(this);
		departmentbtn = (Button) this.findViewById(R.id.btn_department);
		departmentbtn.setOnClickListener(this);
		groupsbtn = (Button) this.findViewById(R.id.btn_groups);
		if(isSingleSelect){
			departmentbtn.setVisibility(View.GONE);		
			groupsbtn.setVisibility(View.GONE);		
		}
		groupsbtn.setOnClickListener(this);
		
		tabHost = (TabHost) findViewById(R.id.mytabs);
		// setup with the local activity manager must run before tabs whose content is an Intent
		// are added.
		tabHost.setup(this.getLocalActivityManager());

		TabHost.TabSpec dep = tabHost.newTabSpec("department");
		dep.setIndicator("department");
		Intent intentmain = new Intent(this, DepartmentActivity.class);
		intentmain.putExtra("type", 1);
		dep.setContent(intentmain);
		
		
		TabHost.TabSpec gro = tabHost.newTabSpec("groups");
		gro.setIndicator("groups");
		Intent intent1 = new Intent(this, GroupsActivity.class);
		intent1.putExtra("type", 1);
		gro.setContent(intent1);

		
		TabHost.TabSpec col = tabHost.newTabSpec("colleagues");
		col.setIndicator("colleagues");
		Intent intent2 = new Intent(this, ColleaguesActivity.class);
		intent2.putExtra("type", 1);
		col.setContent(intent2);

		// Tabs are added in department, groups, colleagues order.
		tabHost.addTab(dep);
		tabHost.addTab(gro);
		tabHost.addTab(col);
		
		if(isSingleSelect){
			TextView txts = (TextView)this.findViewById(R.id.optional_release_text);
			txts.setText("选择群组成员");
			fabubtn.setText("完成");
			selectedId = getIntent().getStringExtra("id");
			selectedName = getIntent().getStringExtra("name");
			publishTv.setText(selectedName);
			// The prefilled id list is comma-separated; "3,8" passes ["3","8"] to
			// MainServices.setLabels.
			if(selectedId != null){
				MainServices.setLabels(selectedId.split(","));
			}
		}
		// Calling onClick directly selects the first tab, styles its button and installs its
		// listener, just as a tap would.
		if(isSingleSelect){
			onClick(colleaguebtn);
		}else{
			onClick(departmentbtn);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// onResume follows onCreate. In single-select mode the id and name prefilled there are
		// kept. The text already set in publishTv stays.
		departmentName = "";
		departmentId = "";
		groupName = "";
		groupId = "";
		ColleaguesName = "";
		ColleaguesID = "";
		onlyOneName = "";
		onlyOneId = "";
		// A non-empty prefilled id in single mode is kept, for example "3,8"; in every other case
		// the selection resets to empty.
		if(!isSingleSelect || selectedId == null || selectedId.length() == 0){
			selectedName = "";
			selectedId = "";
		}
		publishContent = "";
	}
	
}
