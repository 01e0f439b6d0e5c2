/*
 * Screen for picking a person from the organisation tree. onCreate loads the all_data cache and
 * queues task 38; when its map of organisations and operators returns, buildTree nests them under
 * the first organisation and the tree is shown through a TreeAdapter with checkboxes. Launched
 * with request code 3 it keeps the passed work id, and pushEntrustTask can send such an id with a
 * worker id as task 92, whose successful reply closes the screen. The User_First string decides
 * whether people come before or after sub-organisations under each node.
 */
package com.lorrazo.weexun.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ewb.tree.Node;
import com.lorrazo.ewb.tree.TreeAdapter;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Operators;
import com.lorrazo.weexun.datatype.Organizations;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoaSelectPeopleActivity extends BaseActivity{

	private Button returnButton;
	private Button finishButton;
	private List orgList;
	private List operatorList;
	public ListView peopleList;
	public TreeAdapter treeAdapter;
	/**
	 * Becomes 16987 when the enable_just_task string is "true".
	 */
	int taskType = 20642;
	boolean singleSelect = true;
	/**
	 * Read from the launching intent; only 3 makes onCreate keep a work id.
	 */
	int requestCode = 0;
	View progressView;
	/**
	 * Set only when requestCode is 3, otherwise null.
	 */
	String workId;
	
	/**
	 * Recursively attaches to node each operator and organisation whose parent id matches node's
	 * value, descending into every organisation it adds, and returns the same node. Both full
	 * lists are scanned at every level, so the work grows with the number of nodes times the list
	 * sizes.
	 */
	private Node buildTree(Node node){

		if(getResources().getString(R.string.User_First).equalsIgnoreCase("true")){
			for(Object op:operatorList){
				Operators operators = (Operators)op;
				if(operators.getParentId() == node.getValue()){
					Node tempNode = new Node(operators.getName(),operators.getId(),1);
					// Any sex value other than exactly "男", including null, gets the woman head
					// icon.
					if(operators.getSex()!=null && operators.getSex().equals("男")){
						tempNode.setIcon(R.drawable.head_man);
					}else{
						tempNode.setIcon(R.drawable.head_woman);
					}
					tempNode.setBg(R.drawable.list_bg03);
					tempNode.setParent(node);
					node.add(tempNode);
				}
			}
		}
		
		for(Object obj:orgList){
			Organizations organizations = (Organizations)obj;
			if(organizations.getParentId() == node.getValue()){
				// The third Node argument is 0 for organisations here and 1 for people.
				Node tempNode = new Node(organizations.getName(),organizations.getId(),0);
				tempNode.setIcon(R.drawable.title_icon_12);
				tempNode.setBg(R.drawable.list_bg02);
				if(node!=null){
					tempNode.setParent(node);
				}
				node.add(tempNode);
				buildTree(tempNode);
			}
		}
		
		// Runs when User_First is not "true" ignoring case, so exactly one of the two operator
		// loops runs for each node.
		if(!getResources().getString(R.string.User_First).equalsIgnoreCase("true")){
			for(Object op:operatorList){
				Operators operators = (Operators)op;
				if(operators.getParentId() == node.getValue()){
					Node tempNode = new Node(operators.getName(),operators.getId(),1);
					if(operators.getSex()!=null && operators.getSex().equals("男")){
						tempNode.setIcon(R.drawable.head_man);
					}else{
						tempNode.setIcon(R.drawable.head_woman);
					}
					tempNode.setBg(R.drawable.list_bg03);
					tempNode.setParent(node);
					node.add(tempNode);
				}
			}
		}
		
		return node;
	}

	// Queues the entrust request (task 92) handing the work item to another worker
	static void pushEntrustTask(String workId, String workerId) {
		// PAR_TYPE is fixed at 3; the reply is handled under case 92 in handleResults.
		Map<String, Object> paraMap = new HashMap<String, Object>();
		paraMap.put("PAR_TYPE", 3);
		paraMap.put("PAR_WORKERID", workerId);
		paraMap.put("PAR_WORKID", workId);
		MainServices.addTask(new IndexedMap(92, paraMap));
	}
	
	@Override
	public final void refreshData() {
		
	}
	
	@Override
	public final void handleResult(Object result) {
		if (progressView != null)
			progressView.setVisibility(View.GONE);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleResults(Object... args) {
		// args[1] is the task id and args[0] the payload.
		int what = (Integer) args[1];
		progressView.setVisibility(View.GONE);
		switch (what) {
		case 38:
		{
			Map<String, Object> map = (Map<String, Object>) args[0];
			orgList = (List) map.get("orglist");
			operatorList = (List) map.get("oplist");
			// A reply missing either list, or with no organisations, leaves the list view without
			// an adapter.
			if(orgList == null || operatorList == null || orgList.size()<1){
				break;
			}
			// The first organisation in the list becomes the root, so the list order decides the
			// top node; the root gets no checkbox.
			Node node = new Node(((Organizations)orgList.get(0)).getName(),((Organizations)orgList.get(0)).getId(),0);
			node.setIcon(R.drawable.title_icon_11);
			node.setBg(R.drawable.list_bg01);
			node.setCheckBox(false);
			
			Node tree = buildTree(node);
			
			treeAdapter = new TreeAdapter(this,tree,0);
			
			treeAdapter.setCheckBoxVisible(true);
			treeAdapter.setIcons(R.drawable.arrow_a_bottom, R.drawable.arrow_a_right);
			treeAdapter.showLevel(1);
			peopleList.setAdapter(treeAdapter);
		}
			break;
		case 92:
		{
			// A null map or missing success entry gives no toast and keeps the screen open, and
			// false keeps it open after its toast.
			Map<String,Object> taskId = (Map<String,Object>)args[0];
			if (taskId != null) {
				if (taskId.get("success") != null) {
					if ((Boolean)taskId.get("success")) {
						MyApp.showAppShortToast("委托成功！");
						this.finish();
					}else {
						MyApp.showAppShortToast("委托失败");
					}
				}
			}	
		}
			break;

		}
	}

	@Override
	public final void releaseResources() {
		if (progressView != null)
			progressView.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.org_list);
		requestCode = getIntent().getIntExtra("voa_select_people_requestcode",0);
		singleSelect = getIntent().getBooleanExtra("voa_select_people_single", true);
		if (requestCode == 2) {
			
		}else if (requestCode == 3) 
			workId = getIntent().getStringExtra("id");
		// This check runs whatever the request code.
		if (getString(R.string.enable_just_task).equals("true")) 
			taskType = 16987;
			
		peopleList = (ListView) this.findViewById(R.id.org_list);
		WeiXunHelper.loadCache("all_data");
		MainServices.addTask(new IndexedMap(38, null));
		progressView = this.findViewById(R.id.osearch_progress);
		peopleList.setOnItemClickListener(new TreeItemClickListener(this));
		
		finishButton = (Button) this.findViewById(R.id.btn_org_finished);
		finishButton.setOnClickListener(new TreeConfirmListener(this));

		returnButton = (Button) this.findViewById(R.id.btn_org_return);
		returnButton.setOnClickListener(new CloseTreeListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
