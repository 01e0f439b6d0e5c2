/*
 * Hosts three tabbed child activities (department, groups, colleagues) inside an ActivityGroup and
 * merges what they report into one result for the caller. Package-visible static strings hold each
 * tab's display message and rule text across instances; updatePublishText refreshes the messages
 * from UserApp city info and renders them, while the rule strings are only read and reset here.
 * onResume clears that shared state, and the publish button either concatenates the rule strings
 * and finishes with result code 4, or, in group select mode (param 127), returns an id and a name
 * with code 127. MainServices.isStarted is true while this activity lives and is cleared on back
 * and on destroy.
 */
package com.lorrazo.weexun.ui;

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
import com.lorrazo.weexun.adapter.ColleaguesAdapter;
import com.lorrazo.weexun.common.MainServices;

public class OptionalPublishActivity extends ActivityGroup implements View.OnClickListener {
	TabHost tabHost;
	private Button backButton;
	private Button publishButton;
	private TextView publishTextView;
	private Button departmentButton;
	private Button groupsButton;
	private Button colleagueButton;
	/**
	 * The activity of the tab just switched to, fetched after each tab change and cast to that
	 * tab's class.
	 */
	private Activity currentTabActivity;
	/**
	 * Static, so these values outlive one instance; onResume resets all of them except the
	 * rule-free pending pair's siblings listed there.
	 */
	static String departmentMessage="";
	static String departmentRules="";
	static String groupsMessage="";
	static String groupRules="";
	static String colleaguesMessage="";
	static String colleagueRules="";
	/**
	 * Pending values are used only in group select mode: a non-empty pendingSelectedId replaces
	 * selectedId when publishing.
	 */
	static String pendingMessage="";
	static String pendingSelectedId="";
	
	private String selectedName="";
	private String selectedId="";
	/**
	 * Comma-separated "name:id" entries, seeded from the "publishRules" intent extra; may be null
	 * when that extra is absent or after removeRule drops every entry.
	 */
	String publishRules="";
	/**
	 * Set in onCreate when the "param" extra equals 127; hides the department and groups tabs and
	 * changes what publishing returns.
	 */
	boolean groupSelectMode = false;

	/**
	 * Removes from the publish rules every "name:id" entry whose id equals the given one.
	 * Entries without ':' or containing "null" are dropped as well.
	 */
	static void removeRule(OptionalPublishActivity activity, int id) {
		// A null or empty rule string is left untouched.
		if (activity.publishRules != null && activity.publishRules.length() != 0) {
			String[] rules = activity.publishRules.split(",");
			// Stays null if no entry survives, so publishRules becomes null rather than empty; the
			// publish branch of onClick turns null back into "".
			String remaining = null;
			for (int idx = 0; idx < rules.length; idx++) {
				// Example: "A:3,B:5,C:3" with id 3 keeps only "B:5". An entry whose part after the
				// first ':' is not an integer makes parseInt throw.
				if (rules[idx].contains(":") && !rules[idx].contains("null")
						&& Integer.parseInt(rules[idx].split(":")[1]) != id) {
					if (remaining == null)
						remaining = rules[idx];
					else
						remaining = remaining + "," + rules[idx];
				}
			}
			activity.publishRules = remaining;
		}
	}
	
	public final void updatePublishText(){		
		// A null city-info value keeps the previous static message instead of clearing it.
		if(UserApp.getApp().getCityInfo("departmentMsg")!=null){
			departmentMessage = UserApp.getApp().getCityInfo("departmentMsg");
		}
		
		if(UserApp.getApp().getCityInfo("groupsMsg")!=null){
			groupsMessage = UserApp.getApp().getCityInfo("groupsMsg");
		}
		
		if(UserApp.getApp().getCityInfo("colleaguesMsg")!=null){
			colleaguesMessage = UserApp.getApp().getCityInfo("colleaguesMsg");
		}
		
		// Cleared first because the text below is built by appending to its current content.
		publishTextView.setText("");
		if(groupSelectMode){
			// Only the colleagues message is shown here; when it is empty, selectedName keeps
			// whatever it held before.
			if (!colleaguesMessage.equals("")){
				selectedName=colleaguesMessage;
			}
			publishTextView.setText(selectedName);
		} else {
			// Example with a space separator: department "A", groups "", colleagues "B" gives "A
			// B"; the colleagues part never gets a trailing separator.
			String seperator=" ";
			if(getString(R.string.enable_wizpi).equals("true")){
				seperator=";";
			}
			
			if (!departmentMessage.equals("")) {
				publishTextView.setText(publishTextView.getText().toString()
						+ departmentMessage + seperator);
			}
			if (!groupsMessage.equals("")){
				publishTextView.setText(publishTextView.getText().toString()+groupsMessage+seperator);
			}
			if (!colleaguesMessage.equals("")) {
				publishTextView.setText(publishTextView.getText().toString()
						+ colleaguesMessage);
			}
		}
	}
	 
	@Override
	public void onClick(View v) {
		// Back: clearing the three city-info messages makes the next updatePublishText read "" and
		// show nothing from this session.
		if (v.getId() == R.id.btn_fanhuisy) {
			this.finish();
			UserApp.getApp().putCityInfo("departmentMsg", "");
			UserApp.getApp().putCityInfo("groupsMsg", "");
			UserApp.getApp().putCityInfo("colleaguesMsg", "");
			if(MainServices.isStarted){
				MainServices.isStarted = false;
			}
		} else if (v.getId() == R.id.btn_department) {
			// Each tab branch switches the tab first, then restyles the three buttons so only the
			// active one has the tab background and white text.
			tabHost.setCurrentTabByTag("department");
			departmentButton.setBackgroundResource(R.drawable.mes_tab);
			departmentButton.setTextColor(getResources().getColor(R.color.white));
			groupsButton.setBackgroundResource(0);
			groupsButton.setTextColor(getResources().getColor(R.color.message_item_gray));
			colleagueButton.setBackgroundResource(0);
			colleagueButton.setTextColor(getResources().getColor(R.color.message_item_gray));
			// Must come after setCurrentTabByTag so the current activity is the
			// DepartmentActivity; before the switch the cast could hit another tab's class.
			currentTabActivity = getLocalActivityManager().getCurrentActivity();
			((DepartmentActivity) this.currentTabActivity).exitPending = true;
			((DepartmentActivity) this.currentTabActivity).showOperators = false;
			((DepartmentActivity) this.currentTabActivity).multiSelect = false;
			// The listener type depends on resource flags: a node listener when enable_get_orgs or
			// enable_qcent2 is "true", a tree listener otherwise.
			if(getString(R.string.enable_get_orgs).equals("true") || getString(R.string.enable_qcent2).equals("true")){
				((DepartmentActivity) this.currentTabActivity).setNodeListener(new DepartmentSelectCallback(this));
			} else {
				((DepartmentActivity) this.currentTabActivity).setTreeListener(new DepartmentSelectAltCallback(this));
			}
		} else if (v.getId() == R.id.btn_groups) {
			tabHost.setCurrentTabByTag("groups");
			// Fetched after the tab switch for the same reason as in the department branch.
			currentTabActivity = getLocalActivityManager().getCurrentActivity();
			((GroupsActivity) this.currentTabActivity).inMainTab = true;
			((GroupsActivity) this.currentTabActivity).setGroupAdapterHelper(new GroupSelectCallback(this));
			groupsButton.setBackgroundResource(R.drawable.mes_tab);
			groupsButton.setTextColor(getResources().getColor(R.color.white));
			departmentButton.setBackgroundResource(0);
			departmentButton.setTextColor(getResources().getColor(R.color.message_item_gray));
			colleagueButton.setBackgroundResource(0);
			colleagueButton.setTextColor(getResources().getColor(R.color.message_item_gray));
		} else if (v.getId() == R.id.btn_colleague) {
			tabHost.setCurrentTabByTag("colleagues");
			colleagueButton.setBackgroundResource(R.drawable.mes_tab);
			colleagueButton.setTextColor(getResources().getColor(R.color.white));
			departmentButton.setBackgroundResource(0);
			departmentButton.setTextColor(getResources().getColor(R.color.message_item_gray));
			groupsButton.setBackgroundResource(0);
			groupsButton.setTextColor(getResources().getColor(R.color.message_item_gray));
			// The handler goes on the colleagues adapter if the tab has already built one,
			// otherwise it is registered on the activity itself.
			Activity current = getLocalActivityManager().getCurrentActivity();
			ColleaguesAdapter opAdapter = ((ColleaguesActivity) current).operatorAdapter;
			ColleaguesLoadedHandler loader = new ColleaguesLoadedHandler(this);
			if(opAdapter != null)
				opAdapter.setListener(loader);
			else
			((ColleaguesActivity) current).setSelectionListener(loader);
			
		} else if (v.getId() == R.id.btn_fabu) {	
			// publishRules is null when the intent had no such extra or removeRule left nothing.
			if (publishRules == null) {
				publishRules = "";
			}
			// Each non-empty rule string is appended with a comma only when something non-blank
			// precedes it. Example: publishRules "", departmentRules "D:1", groupRules "",
			// colleagueRules "C:2" gives "D:1,C:2".
			if(!groupSelectMode){
				if(!departmentRules.equals("")){
					if (publishRules.trim().length() > 0)
						publishRules = publishRules + "," + departmentRules;
					else
						publishRules = publishRules + departmentRules;
				}
				if(!groupRules.equals("")){
					if (publishRules.trim().length() > 0)
						publishRules = publishRules + "," + groupRules;
					else
						publishRules = publishRules + groupRules;
				}
				if(!colleagueRules.equals("")){
					if (publishRules.trim().length() > 0)
						publishRules = publishRules + "," + colleagueRules;
					else
						publishRules = publishRules + colleagueRules;
				}
			}	else {
				if(!pendingSelectedId.equals(""))
					selectedId = pendingSelectedId;
			}

			// With nothing gathered, a short toast is shown and the activity stays open.
			if(publishRules.trim().length()==0 && selectedId.trim().length()==0)
				UserApp.showAppShortToast("没有选中任何项！");	
			else if(groupSelectMode){
				Bundle data = new Bundle();
				data.putString("id", selectedId);
				data.putString("name", selectedName);
				// Result code 127 matches the param that started group select mode; id and name
				// ride on the launching intent's extras.
				this.setResult(127, this.getIntent().putExtras(data));		
				this.finish();
			} else {
				Bundle data = new Bundle();
				// Both keys carry the same combined rule string.
				data.putString("idstr", publishRules);
				data.putString("s", publishRules);
				this.setResult(4, this.getIntent().putExtras(data));		
				this.finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	this.setContentView(R.layout.act_publish_optionalpublish);
		// Read elsewhere, for example by OrgActivity.buildTree, which leaves out operators while
		// this is true.
		MainServices.isStarted = true;
    	
    	int param = this.getIntent().getIntExtra("param", 0);
    	if(127 == param)
    		groupSelectMode = true;
    	
    	publishButton = (Button) findViewById(R.id.btn_fabu);
		publishButton.setOnClickListener(this);
		// Text is replaced unless the app type is "QCENT_ANDROID"; in group select mode it is set
		// again further down.
		if(!MyApp.getAppType().equals("QCENT_ANDROID")){
			publishButton.setText("确定");
		}
		publishTextView = (TextView) findViewById(R.id.publish_tv);
		
		backButton = (Button) findViewById(R.id.btn_fanhuisy);
		backButton.setOnClickListener(this);
		
		colleagueButton = (Button) findViewById(R.id.btn_colleague);
		colleagueButton.setOnClickListener(this);
		departmentButton = (Button) findViewById(R.id.btn_department);
		departmentButton.setOnClickListener(this);
		groupsButton = (Button) findViewById(R.id.btn_groups);
		
		if(groupSelectMode){
			departmentButton.setVisibility(View.GONE);
			groupsButton.setVisibility(View.GONE);
		}
		
		// Can be null if the caller passed no "publishRules" extra.
		publishRules = this.getIntent().getStringExtra("publishRules");
		System.out.println("idString:" + publishRules);
		
		groupsButton.setOnClickListener(this);

		tabHost = (TabHost) findViewById(R.id.mytabs);
		// The TabHost must be set up with the local activity manager before tabs with intent
		// content are added.
		tabHost.setup(getLocalActivityManager());
		
		TabHost.TabSpec departmentTab = tabHost.newTabSpec("department");
		departmentTab.setIndicator("department");
		Intent departmentIntent = new Intent(this, DepartmentActivity.class);
		// Every child tab receives type 1 and the caller's original publishRules, so it can mark
		// entries already chosen.
		departmentIntent.putExtra("type", 1);
		departmentIntent.putExtra("publishRules", this.getIntent().getStringExtra("publishRules"));
		departmentTab.setContent(departmentIntent);

		TabHost.TabSpec groupsTab = tabHost.newTabSpec("groups");
		groupsTab.setIndicator("groups");
		Intent groupsIntent = new Intent(this, GroupsActivity.class);
		groupsIntent.putExtra("type", 1);
		groupsIntent.putExtra("publishRules", this.getIntent().getStringExtra("publishRules"));
		groupsTab.setContent(groupsIntent);
		
		TabHost.TabSpec colleaguesTab = tabHost.newTabSpec("colleagues");
		colleaguesTab.setIndicator("colleagues");
		Intent colleaguesIntent = new Intent(this, ColleaguesActivity.class);
		colleaguesIntent.putExtra("type", 1);
		colleaguesIntent.putExtra("publishRules", this.getIntent().getStringExtra("publishRules"));
		colleaguesTab.setContent(colleaguesIntent);

		tabHost.addTab(departmentTab);
		tabHost.addTab(groupsTab);
		tabHost.addTab(colleaguesTab);
		// In group select mode the text set here is replaced right below by the name from the
		// intent.
		updatePublishText();
		
		if (groupSelectMode){			
			TextView ort = (TextView)findViewById(R.id.optional_release_text);
			ort.setText("选择群组成员");
			publishButton.setText("完成");
			selectedId = getIntent().getStringExtra("id");
			selectedName = getIntent().getStringExtra("name");
			publishTextView.setText(selectedName);
			if(selectedId != null){
				String[] IDs = selectedId.split(",");
				// The comma-separated ids from the intent are split and handed to
				// MainServices.setLabels.
				MainServices.setLabels(IDs);
			}
		}
		
		// Simulating a click selects the first tab and attaches its listeners; this must follow
		// addTab because onClick casts the current tab's activity.
		if(groupSelectMode)
			onClick(colleagueButton);
		else
			onClick(departmentButton);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets other screens such as OrgActivity show operators again.
		MainServices.isStarted = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so these resets happen on every start.
		departmentMessage="";
		groupsMessage = "";
		colleaguesMessage = "";
		pendingMessage = "";
		pendingSelectedId = "";
		
		// Since onResume follows onCreate, this also discards the id and name read from the intent
		// in group select mode; only the text view still shows the name.
		selectedName = "";
		selectedId = "";
		
		groupRules = "";
		departmentRules = "";
		colleagueRules = "";
	}
	
}
