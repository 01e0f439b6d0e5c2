/*
 * Opens UnitCustomerDetailActivity for a tapped tree node, but only when orgAdapterType is 1; with
 * any other adapter type, taps are ignored.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.ewb.tree.Node;

final class UnitCustomerItemClickListener implements
		AdapterView.OnItemClickListener {
	final UnitCustomerActivity activity;

	UnitCustomerItemClickListener(UnitCustomerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view,
			int pos, long id) {
		if (this.activity.orgAdapterType == 1) {
			Node node = (Node) parent.getItemAtPosition(pos);
			Intent intent = new Intent(this.activity,
					UnitCustomerDetailActivity.class);
			// The extras are keyed by fully qualified names and carry the node's blog id and
			// parent id. The detail screen is started for a result with request code 0.
			intent.putExtra(
					"com.lorrazo.weexun.ui.oa.UnitCustomerActivity.blogId",
					node.getBlogId());
			intent.putExtra(
					"com.lorrazo.weexun.ui.oa.UnitCustomerActivity.customerPid",
					node.getParentId());
			this.activity.startActivityForResult(intent, 0);
		}

	}
}
