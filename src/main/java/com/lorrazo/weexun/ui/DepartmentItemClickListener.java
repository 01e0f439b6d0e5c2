/*
 * Handles taps in the department tree in one of three modes, chosen by whether the enable_qcent2
 * and enable_get_orgs string resources equal "true". The first two modes read Node objects from an
 * OrgTreeAdapter. They expand org nodes whose children are already present and otherwise ask the
 * activity to fetch members. The third mode toggles rows in a TreeAdapter. Member leaves open
 * through openMemberPage in all three modes.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.ewb.tree.Node;
import com.lorrazo.ewb.tree.OrgTreeAdapter;
import com.lorrazo.ewb.tree.TreeAdapter;
import com.lorrazo.weexun.R;

final class DepartmentItemClickListener implements AdapterView.OnItemClickListener {
	DepartmentItemClickListener(DepartmentActivity activity) { this.activity = activity; }
	private final DepartmentActivity activity;
	
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    	// The flag is set before any branch runs, so it is true after every tap, even one that
    	// starts no request.
    	activity.awaitingOperators = true;
    	if (activity.getString(R.string.enable_qcent2).equals("true")) {
        	Node value =  (Node)((OrgTreeAdapter)adapterView.getAdapter()).getItem(position);
        	if (value.getType() == 0 && value.getCount()>0) {
        		// Children count as loaded only when their number equals the node's count. For
        		// example, count 5 with 3 children clears the list and requests members again.
        		if(value.getChildren().size()>0&&value.getChildren().size()==value.getCount()){
        			((OrgTreeAdapter)adapterView.getAdapter()).toggleNode(value);
        		}else{
                	value.getChildren().clear();
                	activity.requestOperatorsByOrg(value.getValue());
            		activity.orgRootNode = value;
        		}
        		
        	}
            // A type 1 leaf opens that member through openMemberPage.
            if (value.isLeaf() && value.getType() == 1) {
            	activity.openMemberPage(value);
            }
        } else {
        	if (activity.getString(R.string.enable_get_orgs).equals("true")) {
            	Node value =  (Node)((OrgTreeAdapter)adapterView.getAdapter()).getItem(position);
            	if (value.getType() == 0 && value.getCount()>0) {
            		// Unlike the first mode, any non-empty child list is treated as loaded here,
            		// whatever the count.
            		if(value.getChildren().size()>0){
            			((OrgTreeAdapter)adapterView.getAdapter()).toggleNode(value);
            		}else{
            			activity.loadDepartmentOperators(value, value.getValue());
                		activity.rootNode = value;
            		}
            		
            	}
                if (value.isLeaf() && value.getType() == 1) {
                	activity.openMemberPage(value);
                }
            } else {
            ((TreeAdapter)adapterView.getAdapter()).toggleExpand(position);
            // The node is read after toggleExpand, from the same position.
            Node value =  (Node)((TreeAdapter)adapterView.getAdapter()).getItem(position);
            // In this mode a member is a leaf below the top level whose param is 1.
            if (value.isLeaf() && value.getLevel() > 0 && value.getParam() == 1) {
            	activity.openMemberPage(value);
            } 
            	
            }
        }
    }
}
