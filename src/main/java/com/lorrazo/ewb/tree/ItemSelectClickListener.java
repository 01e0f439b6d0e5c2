/*
 * Toggles a node's selection when its select area is tapped, clears the selection of other nodes
 * through the adapter, and redraws the list.
 */
package com.lorrazo.ewb.tree;

import android.view.View;

final class ItemSelectClickListener implements View.OnClickListener {
	private final Node node;

	final OrgTreeAdapter adapter;

	ItemSelectClickListener(OrgTreeAdapter adapter, Node node) {
		this.adapter = adapter;
		this.node = node;
	}

	@Override
	public final void onClick(View v) {
		if (node.isItemSelect()) {
			node.setItemSelect(false);
		} else {
			node.setItemSelect(true);
		}
		adapter.clearOtherSelections(node);
		adapter.notifyDataSetChanged();
	}
}
