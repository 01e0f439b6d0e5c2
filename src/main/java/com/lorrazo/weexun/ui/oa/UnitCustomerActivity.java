/*
 * Shows the list of unit customers as a one-level tree built from Org records. On creation it
 * reuses the per-user "org_unitcustomer" cache when that is unexpired and non-empty; otherwise it
 * queues task 132. handleResults dispatches on the task id: 132 rebuilds the tree, 133 fills in
 * children of the clicked node, 142 opens related items for a loaded customer, 154 reports a
 * delete and reloads, and 74 starts a pull refresh. Tasks 200 and 201 each supply half of what the
 * customer editor needs. The rootNode field is shared state: buildTree sets it to the tree root,
 * onNodeClick replaces it with the node being expanded, and case 133 reloads replies into it.
 */
package com.lorrazo.weexun.ui.oa;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.ewb.tree.Node;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Org;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.listener.NodeClickListener;
import com.lorrazo.weexun.ui.WriteNewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnitCustomerActivity extends BaseActivity implements View.OnClickListener,NodeClickListener {
	/**
	 * Passed to OrgTreeAdapter each time the tree is rebuilt.
	 */
	public boolean expandable = true;
	/**
	 * Read from the "type" extra, default 0; any nonzero value shows checkboxes on child nodes and
	 * in the adapter.
	 */
	int type;
	private Button backButton;
	private Button refreshButton;
	public PullToRefreshListView listView;
	/**
	 * Stays 1 unless the intent carries a nonzero "orgAdapterType"; the value 4 turns the right
	 * title button into a confirm button.
	 */
	int orgAdapterType = 1;
	public com.lorrazo.ewb.tree.OrgTreeAdapter treeAdapter;
	private com.lorrazo.ewb.tree.TreeAdapterListener treeListener;
	ProgressDialog progressDialog;
	/**
	 * A child node whose value equals this id starts out checked; the default 0 checks a node only
	 * if its value is 0.
	 */
	int companyId;
	Node rootNode;
	List orgs;
	protected String label;
	private View searchProgress;
	
	/**
	 * Does nothing until both arguments are non-null. Cases 200 and 201 each store one half and
	 * then call this, so the editor opens on whichever reply arrives second. The extras match
	 * those sent by the detail screen's edit button.
	 */
	private void openEditCustomer(Talk talk, ArrayList representatives) {
		if (talk != null && representatives != null) {
			Intent intent = new Intent(this, WriteNewActivity.class);
			intent.putExtra("customerPid", talk.getCustomerId());
			intent.putExtra("type", 8);
			intent.putExtra("pId", talk.getBlogId());
			intent.putExtra("write_param", 16);
			intent.putExtra("title", "编辑客户");
			intent.putExtra("com.lorrazo.weexun.ui.oa.UnitCustomerDetailActivity.customer", talk);
			intent.putExtra("com.lorrazo.weexun.ui.oa.UnitCustomerDetailActivity.representatives", representatives);
			startActivity(intent);
		}
	}
	
	/**请求数据**/
	static void requestOrgList() {
        	// The parameter map is empty; only the task id 132 matters, and it is the id
        	// handleResults answers by rebuilding the tree.
        	Map pjson = new HashMap();
        	IndexedMap indexm = new IndexedMap(132, pjson);
    		MainServices.addTask(indexm);
	}
	@SuppressWarnings("unchecked")
	private void buildTree() {
		// Null means no list has arrived yet, so the current view is left as it is.
		if (orgs == null) return;
		// An empty reply (the last customer deleted) empties the list instead of keeping the old tree.
		if (orgs.isEmpty()) { listView.setAdapter(null); return; }

		boolean showCheckBox = type!=0;
		 
		List childNodes = new ArrayList();
		Node childNode;
		
		// Each Org becomes a collapsed child node. Its child count is what onNodeClick later
		// compares against loaded children to decide whether to toggle or fetch.
		for (int i = 0;i<orgs.size();i++){
			childNode = new Node(((Org)(orgs.get(i))).getName(),
					((Org)(orgs.get(i))).getId(), 0, ((Org)(orgs.get(i))).getType(),
					((Org)(orgs.get(i))).getChildCount());
			childNode.setBlogId(((Org)(orgs.get(i))).getBlogId());
			childNode.setIcon(R.drawable.icon_customer_organization);
			childNode.setBg(R.drawable.list_bg01);
			childNode.setExpanded(false);
			childNode.setCheckBox(showCheckBox);
			if(companyId==childNode.getValue())
				childNode.setChecked(true);
			childNodes.add(childNode);
		}
		
		// The root reuses the first Org's name, id and type, with a count of orgs.size(). For
		// example, three orgs give a root named after the first org with count 3, and three
		// children that include the first org as well.
		Node root = new Node(((Org)(orgs.get(0))).getName(), 
				((Org)(orgs.get(0))).getId(), 0, ((Org)(orgs.get(0))).getType(),
				orgs.size());
		root.setIcon(R.drawable.icon_customer_organization);
		root.setChildren(childNodes);
		root.setBg(R.drawable.list_bg01);
		root.setCheckBox(false);
		rootNode = root;
		// A new adapter is created on every rebuild, so expanded or checked state from the
		// previous tree is not carried over.
		treeAdapter = new com.lorrazo.ewb.tree.OrgTreeAdapter(this, root, orgAdapterType, expandable);
		// Routes expand clicks back to onNodeClick.
		treeAdapter.setCallback(this);
		if(type==0){
			treeAdapter.setShowCheckBox(false);
		}
		else
			treeAdapter.setShowCheckBox(true);
		treeAdapter.setExpandIcons(R.drawable.arrow_a_bottom, R.drawable.arrow_a_right);
		listView.setAdapter(treeAdapter);
		
		treeListener = new UnitCustomerNodeCheckListener(this);
		treeAdapter.setListener(treeListener);

		treeAdapter.setListener(treeListener);
	}

	@Override
	public final void refreshData() {
		
	}
	boolean comeFromTab;
	Talk customer;
	/**
	 * Shows a cancelable spinner and queues task 142 for the given blog id. handleResults case 142
	 * dismisses the spinner only when the activity is not paused.
	 */
	public final void loadCustomer(int id) {
		Map pjson = new HashMap();
		pjson.put("t", 10);
		pjson.put("blogId", id);
		pjson.put("intfver", 2);
		pjson.put("dataType", "json");
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在加载...");
		progressDialog.setCancelable(true);
		progressDialog.show();	
		IndexedMap indexm = new IndexedMap(142, pjson);
		MainServices.addTask(indexm);
	}
	
    @Override
    public final void onNodeClick(View v, Node node) {
		// Only taps on the expand icon or the row background are handled; other views in the row
		// are ignored.
		if (v.getId() == R.id.ivExEc || v.getId()==R.id.ivBg) {
			// Only nodes of type 0 that report at least one child can expand.
			if (!(node.getType() == 0 && node.getCount() > 0)) 
				{
				return;
				}

			//已经获取过子节点，则显示或收起即可
			if(node.getChildren().size()>0&&node.getCount() == node.getChildren().size()){
				treeAdapter.toggleNode(node);
			}
			//没有获取过子节点则向服务器查询，由 handleResults 方法处理
			else{
				int value = node.getValue();
				Map pjson = new HashMap();
				pjson.put("t", 13);
				pjson.put("orgId", value);
				pjson.put("parentId", value);
				// The node's value goes into both orgId and parentId, and the request is sent as
				// task 133.
				IndexedMap indexm = new IndexedMap(133, pjson);
				MainServices.addTask(indexm);
				// Case 133 loads its reply under this node, so each reply lands under whichever
				// node was clicked most recently.
				this.rootNode = node;
			}
		}
	}

	@Override
	public final void handleResult(Object result) {
		if (searchProgress != null) {
			searchProgress.setVisibility(View.GONE);
		}
        Map rs = (Map)result;
		// Only task 65 produces a toast here; every other single result just hides the progress
		// view.
		if (rs.get("taskId")!=null&&(Integer)rs.get("taskId") == 65) {
			UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg5));
		}
	}

	@Override
	public final void handleResults(Object... values) {
		// values[1] holds the task id as an Integer and values[0] holds the payload.
		int taskId = (Integer) values[1];
		searchProgress.setVisibility(View.GONE);
		switch (taskId) {
		case 132:
			orgs = (List)values[0];
			buildTree();
			// Ends the pull-to-refresh animation once the new tree is in place.
			listView.finishRefresh(true);
			break;
		case 133:
			List orgs2 = (List) values[0];
			treeAdapter.reload(rootNode, orgs2);
			break;

		case 142:
			 // While paused, the reply is skipped entirely: nothing is stored and no screen is
			 // opened.
			 if(!paused){
			customer = (Talk) values[0];
			progressDialog.dismiss();
			if(customer!=null) {
				Intent intent2 = new Intent(this,RelateQcentActivity.class);
				intent2.putExtra("mbType", 11);
				intent2.putExtra("mbId", customer.getCustomerId());
				startActivity(intent2);
				}
			else	UserApp.showShortToast(this,"查看相关轻讯失败");
			 }
			break;
		case 154:
            // The payload's string "0" means success, and the list is then requested again as task
            // 132.
            if(values[0].toString().equals("0")){
            	Toast.makeText(UnitCustomerActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                requestOrgList();
            }else{
            	Toast.makeText(UnitCustomerActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
            }
			break;
		case 74:
			Map addResult = (Map)values[0];
			// Success only when the map's "result" is "0"; a null map or a missing key yields ""
			// and does nothing.
			if("0".equals(addResult != null && addResult.get("result") != null ? addResult.get("result").toString() : ""))
				listView.startRefresh();
			break;
		case 200:
			pendingList = (ArrayList) values[0];
			openEditCustomer(pendingTalk,pendingList);
			break;
		case 201:
			pendingTalk =  (Talk)values[0];
			openEditCustomer(pendingTalk,pendingList);
			break;
		}
	}

	
	private Talk pendingTalk;
	private ArrayList pendingList;
	private boolean paused;
	@Override
	public final void releaseResources() {
		if (searchProgress != null) {
			searchProgress.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 with result code 1 is what the detail screen's delete button returns.
		// customerId falls back to 0 if the extra is absent.
		if (requestCode==0&&resultCode == 1 && data != null) {
			int customerId = data.getIntExtra("customerId",0);
			// delete customer
			Toast.makeText(UnitCustomerActivity.this, "正在删除", Toast.LENGTH_SHORT).show();
            Map pjson = new HashMap();
            pjson.put("t", 2);
            pjson.put("id", customerId);
          
            IndexedMap indexm = new IndexedMap(154, pjson);
			MainServices.addTask(indexm);
		}
	}

	@Override
	public void onClick(View view) {
		// When hosted in a tab, the parent activity is finished instead of this one.
		if(view.getId()==backButton.getId()){
			if(comeFromTab)
				this.getParent().finish();
			else
				finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_unitcustomer);
		
		comeFromTab = getIntent().getBooleanExtra("comeFromTab", false);
		
		listView = (PullToRefreshListView)this.findViewById(R.id.departview_list);
		searchProgress = this.findViewById(R.id.search_progress);
		
		type = getIntent().getIntExtra("type", 0);
		
		if(getIntent().getIntExtra("orgAdapterType", 0)!=0)
			orgAdapterType = getIntent().getIntExtra("orgAdapterType", 0);
		companyId = getIntent().getIntExtra("companyId", 0);
	    
	    TextView tvTitle = (TextView)this.findViewById(R.id.optional_release_text);
        tvTitle.setText("单位客户");
        
		backButton = (Button)this.findViewById(R.id.btn_fanhui);
		refreshButton = (Button)this.findViewById(R.id.btn_refresh);
		backButton.setVisibility(View.VISIBLE);
		refreshButton.setBackgroundResource(R.drawable.menu_bg);
		refreshButton.setText("新建");
		refreshButton.setTextColor(getResources().getColor(R.color.white));
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		
		// Mode 4 replaces the add listener with a confirm listener and relabels the button.
		if (orgAdapterType == 4) {
			refreshButton.setText("确定");
			refreshButton.setOnClickListener(new UnitCustomerConfirmClickListener(this));
		}else
			refreshButton.setOnClickListener(new UnitCustomerAddClickListener(this));
		
		listView.setOnItemClickListener(new UnitCustomerItemClickListener(this));
		
		//先取缓存
		boolean isCache = false;
		// The cache is keyed by user id. An expired, null or empty cache falls through to the
		// server request below.
		long cacheTime = WeiXunHelper.getCachedInfoTime(MyApp.getInstance().getUserId(), "org_unitcustomer");
		if(!ContentUtils.isCacheExpired(cacheTime)){
			List<Org> orgss = (List<Org>)WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(), "org_unitcustomer");
			if(orgss != null && orgss.size() > 0){
				isCache = true;
				searchProgress.setVisibility(View.GONE);
				orgs = orgss;
				buildTree();
			}
		}
		if(isCache == false){
			requestOrgList();
		}
        
		listView.setOnRefreshListener(new UnitCustomerRefreshListener(this));
		
		// Inside a tab the title bar is hidden, leaving only the list.
		if(comeFromTab){
			findViewById(R.id.title_ly).setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen (or its tab parent), Menu is consumed and does nothing, and
		// every other key uses the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(comeFromTab)
				this.getParent().finish();
			else 
				this.finish();
			break;
		case KeyEvent.KEYCODE_MENU:
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	 @Override
	 protected void onPause() {
	        super.onPause();
	        // Read by handleResults case 142 so that no screen is opened while the activity is in
	        // the background.
	        paused=true;
	    }
	    @Override
	    protected void onResume() {
	        super.onResume();
	        paused=false;
	    }
}
