/*
 * Reacts to tree adapter events by copying the text and value of the first checked visible node
 * into the activity's label and companyId. Only visible nodes are scanned. If none is checked, or
 * the node list is null, the previous selection is left unchanged.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.tree.Node;
import com.lorrazo.ewb.tree.OrgTreeAdapter;
import com.lorrazo.ewb.tree.TreeAdapterListener;

import java.util.List;

final class UnitCustomerNodeCheckListener implements
		TreeAdapterListener {
	final UnitCustomerActivity activity;

	UnitCustomerNodeCheckListener(UnitCustomerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAdapterEvent(OrgTreeAdapter treeAdapter) {
		List nodes = treeAdapter.getVisibleNodes();
		if (nodes != null) {
			// take the first checked node as the selected company
			for (int i = 0; i < nodes.size(); i++) {
				if (((Node) nodes.get(i)).isChecked()) {
					this.activity.label = ((Node) nodes.get(i)).getText();
					this.activity.companyId = ((Node) nodes.get(i)).getValue();
					return;
				}
			}
		}

	}
}
