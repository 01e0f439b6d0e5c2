/*
 * Rebuilds the activity's department strings from the tree's checked nodes on every check change,
 * then has the activity refresh its display text and combined ids. Node texts are always joined
 * into departmentName with ';'. Values go to onlyOneName in single-select mode, and to
 * departmentId with a ':2' suffix otherwise.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.tree.Node;
import com.lorrazo.ewb.tree.TreeAdapter;
import com.lorrazo.ewb.tree.TreeAdapterListener2;

import java.util.List;

/** 节点复选变化后收集当前勾选的节点列表 */
final class NodeSelectionCollector implements TreeAdapterListener2 {
    final RelevanceActivity activity;
    NodeSelectionCollector(RelevanceActivity a){activity=a;}
	@Override
	public void onChanged(TreeAdapter adapter) {
		List<Node> nodes = adapter.getCheckedNodes();
		// All three strings are cleared first so each change starts from scratch; with no checked
		// nodes they stay empty.
		activity.departmentName = "";
		activity.departmentId = "";
		activity.onlyOneName="";
		for (int i = 0; i < nodes.size(); i++) {
			Node node = nodes.get(i);
			if(activity.isSingleSelect){
				if (!activity.departmentName.equals("")){
					activity.departmentName+=";";
				}
				activity.departmentName+= node.getText();
				if (!activity.onlyOneName.equals("")) activity.onlyOneName+=",";
				activity.onlyOneName+=node.getValue();
			}else{
				if (!activity.departmentName.equals("")){
					activity.departmentName+=";";
				}
				activity.departmentName+= node.getText();
				if (!activity.departmentId.equals("")) activity.departmentId+=",";
				// Example: values 5 and 9 give departmentId "5:2,9:2", because a comma is added
				// only once the string is non-empty.
				activity.departmentId+=node.getValue()+":2";				
			}
		}
		// These run after the loop so they see the finished strings.
		activity.updateDisplayText();
		activity.buildSelectedIds();
	}

}
