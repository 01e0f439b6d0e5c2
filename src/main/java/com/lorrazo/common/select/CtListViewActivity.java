/*
 * Shows the records of one named list from the app's city info map as an expandable list grouped
 * by one field, and lets the user pick a record. onCreate reads the field names, list name and
 * options from the intent extras. It then builds one GroupItem per distinct group value, in
 * first-seen order, and hands the groups to a GroupAdapter. Field names and expandedFlags are
 * static, so the adapter and the expand and collapse listeners read them without a reference to
 * the activity, and each new instance overwrites them. ChildClickListener stores the chosen record
 * under resultName.
 */
package com.lorrazo.common.select;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.common.LayoutIds;
import com.lorrazo.common.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CtListViewActivity extends Activity {
	/**
	 * Holds one flag per group, indexed by group position and sized in onCreate. The expand and
	 * collapse listeners write it, and the adapter reads it to pick the arrow icon.
	 */
	public static boolean[] expandedFlags;
	/**
	 * Keys into each record map: groupField groups rows, textField is the shown text, and
	 * valueField is the stored result.
	 */
	public static String groupField, textField, valueField;
	/**
	 * Pixel height of each group header; indicatorWidth and indicatorHeight are the arrow's pixel
	 * bounds.
	 */
	public static int groupHeight = 60;
	public static int indicatorWidth = 41;
	public static int indicatorHeight = 41;
	private ExpandableListView listView;
	GroupAdapter adapter;
	private String expandAll;
	/**
	 * Key under which the choice is stored; surrounding whitespace is trimmed.
	 */
	String resultName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.groupLayout);
		
		Bundle bundle = this.getIntent().getExtras();
		groupField = bundle.getString("groupfield");
		textField = bundle.getString("textfield");
		valueField = bundle.getString("valuefield");
		expandAll=bundle.getString("expandall");
		resultName=bundle.getString("gResultName");
		if (resultName!=null) resultName=resultName.trim();
		String listName=bundle.getString("listname");
		String strTrim=bundle.getString("needtrim");
		// Labels are trimmed only when the needtrim extra is exactly "1".
		boolean needTrim=(strTrim!=null && strTrim.equals("1"));
		// Each element of the list is expected to be a Map holding the configured fields.
		List dbList=(List)UserApp.getApp().getCityInfoMap().get(listName);
		String title=bundle.getString("title");
		TextView titleView;
		if((titleView=(TextView) findViewById(ViewIds.titleText))!=null){
			if(title!=null && !title.equals("")){
				titleView.setText(title);
			}else{
				titleView.setText("请选择");
			}
		}
		View back;
		if ((back = findViewById(ViewIds.backButton)) != null) {
			back.setOnClickListener(new BackClickListener(this));
		}
		adapter=new GroupAdapter(this);
		listView = (ExpandableListView)findViewById(ViewIds.expandableList);
		
		adapter.clear();
		adapter.notifyDataSetChanged();
		// getItems returns the adapter's own list, so groups added below fill the adapter
		// directly; setItems later stores that same list again.
		List<GroupItem> groupItemList = adapter.getItems();
		int nData=dbList.size();
		
		int sizeGroup,i;
		List<String> lstGroup=new ArrayList<String>();
		boolean hasNullValue=false;
		// Collects distinct non-blank labels in first-seen order and flags blank or null ones. For
		// labels A, B, A and "", the result is [A, B] plus the blank group " ".
		for(Object m:dbList){

			String s=(String) (((Map) m).get(this.groupField));
			if(s!=null && needTrim) s=s.trim();
			if (s==null || s.equals("")) {
				hasNullValue=true;
				continue;
			}
			if(lstGroup.size()==0){
				lstGroup.add(s);
				continue;
			}
			if(!lstGroup.contains(s)){
				lstGroup.add(s);
			}
		}
		// items without a group label are collected under a blank group
		if (hasNullValue) lstGroup.add(" ");
		sizeGroup=lstGroup.size();
		this.expandedFlags =new boolean[sizeGroup];
		
		for(i=0;i<sizeGroup;i++){
		    GroupItem item = new GroupItem(); 
		    item.label = lstGroup.get(i);
		    // Each group scans every record, so the cost is groups times records. Blank labels
		    // become " " so they match the trailing blank group.
		    for(int j=0;j<nData;j++){
			    String currentLabel=(String)(((Map)dbList.get(j)).get(this.groupField));
			    if(currentLabel!=null && needTrim) currentLabel=currentLabel.trim();
			    if (currentLabel==null || currentLabel.equals("")) currentLabel=" ";
			    if(currentLabel.equals(lstGroup.get(i))){
			    	item.children.add(dbList.get(j)); 
			    }
		    }
		    groupItemList.add(item);
		}
		adapter.setItems(groupItemList);
		listView.setAdapter(adapter);
		GroupCollapseListener collapseListener = new GroupCollapseListener();
		GroupExpandListener expandListener = new GroupExpandListener();
		listView.setOnGroupCollapseListener(collapseListener);
		listView.setOnGroupExpandListener(expandListener);
		listView.setGroupIndicator(null);
		listView.setOnChildClickListener(new ChildClickListener(this));
		// expandGroup fires GroupExpandListener, so each flag is set true before the headers draw.
		if(expandAll.equals("1")){
			for(i=0;i<sizeGroup;i++){
				listView.expandGroup(i);
			}
		}
	}

}
