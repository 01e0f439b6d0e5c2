/*
 * Opens the adapter's write-new screen for the clicked node with a new-plan title, then reports
 * the click to the adapter's callback if one is set.
 */
package com.lorrazo.ewb.tree;

import android.view.View;

final class AddPlanListener implements View.OnClickListener {
    final OrgTreeAdapter outer;
    private final Node node;
    private final int position;

    AddPlanListener(OrgTreeAdapter outer, Node node, int position) {
        this.outer = outer;
        this.node = node;
        this.position = position;
    }

    public final void onClick(View v) {
        OrgTreeAdapter.openWriteNew(outer, node, "新建计划");

        //回调listener
        if (outer.callback != null) {
            outer.callback.onNodeClick(v, node);
        }
    }
}
