/*
 * Passes a tap on to the adapter's node-click callback with the tapped view and node, and does
 * nothing when no callback has been set.
 */
package com.lorrazo.ewb.tree;

import android.view.View;

final class ItemViewClickListener implements View.OnClickListener {
	final OrgTreeAdapter adapter;
	private final int position;
	private final Node node;

	ItemViewClickListener(OrgTreeAdapter adapter, int position, Node node) {
		this.adapter = adapter;
		this.position = position;
		this.node = node;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.callback != null)
			adapter.callback.onNodeClick(v, node);
	}
}
