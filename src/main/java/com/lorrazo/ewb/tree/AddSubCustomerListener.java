/*
 * Opens WriteNewActivity from the adapter's activity to add a sub-customer under the clicked node,
 * then reports the click to the adapter's callback if one is set.
 */
package com.lorrazo.ewb.tree;

import android.content.Intent;
import android.view.View;

import com.lorrazo.weexun.ui.WriteNewActivity;

final class AddSubCustomerListener implements View.OnClickListener {
    final OrgTreeAdapter outer;
    private final Node node;
    private final int position;

    AddSubCustomerListener(OrgTreeAdapter outer, Node node, int position) {
        this.outer = outer;
        this.node = node;
        this.position = position;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(outer.activity, WriteNewActivity.class);
        intent.putExtra("write_param", 16);
        // The node's value travels as the customerPid extra, so the opened screen knows which node
        // it was started from.
        intent.putExtra("customerPid", node.getValue());
        intent.putExtra("title", "新增子客户");

        outer.activity.startActivity(intent);

        //回调Listener
        if (outer.callback != null) {
            outer.callback.onNodeClick(v, node);
        }
    }
}
