/*
 * Shows the organization tree in a list: onCreate queues task 38 through MainServices, and
 * handleResults receives the organization and operator lists, builds a Node tree rooted at the
 * first organization and sets a TreeAdapter with checkboxes on the list. buildTree recursively
 * attaches child organizations by parent id and, only while MainServices.isStarted is false,
 * operator leaves under each organization. Item clicks, the finish button and the return button
 * are handled by separate listener classes that receive this activity.
 */
package com.lorrazo.weexun.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lorrazo.ewb.tree.Node;
import com.lorrazo.ewb.tree.TreeAdapter;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Operators;
import com.lorrazo.weexun.datatype.Organizations;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OrgActivity extends BaseActivity {
	ListView orgList;
	private List organizations;
	private List operators;
	private View progressView;
	private Button finishButton;
	private Button returnButton;
	/**
	 * The "param" intent extra, 0 when absent.
	 */
	int paramValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.org_list);
		paramValue = this.getIntent().getIntExtra("param", 0);
		orgList = (ListView) findViewById(R.id.org_list);
		progressView = findViewById(R.id.osearch_progress);
		// task 38: load the organization and operator lists
		MainServices.addTask(new IndexedMap(38, null));
		
		orgList.setOnItemClickListener(new OrgItemClickListener(this));

		finishButton = (Button) findViewById(R.id.btn_org_finished);
		finishButton.setOnClickListener(new OrgConfirmClickListener(this));

		returnButton = (Button) findViewById(R.id.btn_org_return);
		returnButton.setOnClickListener(new OrgCloseClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly instead of going through the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK ){		
			finish();
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Depth-first: every organization whose parent id equals the node's value becomes a child and
	 * is then expanded in turn, so each level scans the whole list. Example: orgs 1 (parent 0), 2
	 * (parent 1), 3 (parent 2) with root 1 give 1 > 2 > 3.
	 */
	private Node buildTree(Node root) {
		Collection orgs = organizations;
		for (Iterator i = orgs.iterator(); i.hasNext();) {
			Organizations o = (Organizations) i.next();
			if (o.getParentId() == root.getValue()) {
				Node org = new Node(o.getName(), o.getId(), 0);
				org.setIcon(R.drawable.title_icon_12);
				org.setBg(R.drawable.list_bg02);
				if (root != null)
					org.setParent(root);
				// While OptionalPublishActivity is running (isStarted true) the tree holds
				// organizations only, no operators.
				if(!MainServices.isStarted){
					Collection op = operators;
					for (Iterator j = op.iterator(); j.hasNext();) {
						Operators operator = (Operators) j.next();
						if (operator.getParentId() == o.getId()) {
							Node opNode = new Node(operator.getName(), operator.getId(), 1);
							// The male head icon is used only for that exact sex value; any other
							// value, including null, gets the female icon.
							if(operator.getSex() != null && operator.getSex().equals("男"))
								opNode.setIcon(R.drawable.head_man);
							else
								opNode.setIcon(R.drawable.head_woman);
							opNode.setBg(R.drawable.list_bg03);
							if (root != null)
								opNode.setParent(org);
							org.add(opNode);
						}
					}
				}
				root.add(org);
				buildTree(org);
			}
		}
		return root;
	}

	@Override
	public final void refreshData() {

	}

	@Override
	public final void handleResult(Object retVal) {
		// Single-result callbacks only hide the progress view.
		this.progressView.setVisibility(View.GONE);
	}

	@Override
	public final void handleResults(Object... results) {
		// results[1] is the task id as an Integer and results[0] the result payload, matching how
		// OrganizationActivity forwards results.
		int searchType = ((Integer) results[1]).intValue();
		switch (searchType) {
		case 38:
			this.progressView.setVisibility(View.GONE);
			Map resultMap = (Map) results[0];
			organizations = (List) resultMap.get("orglist");
			operators = (List) resultMap.get("oplist");
			// The first organization in the list becomes the root; an empty list makes get(0)
			// throw.
			Node org = new Node(((Organizations)organizations.get(0)).getName(), ((Organizations)organizations.get(0)).getId(), 0);
			org.setIcon(R.drawable.title_icon_11);
			org.setCheckBox(false);
			Node node = buildTree(org);
			TreeAdapter adapter = new TreeAdapter(this, node, 0);
			adapter.setCheckBoxVisible(true);			
			adapter.setIcons(R.drawable.arrow_bottom, R.drawable.arrow_right);			
			adapter.showLevel(2);
			this.orgList.setAdapter(adapter);
			break;
		default:
			break;
		}
	}

	@Override
	public final void releaseResources() {
	}
}
