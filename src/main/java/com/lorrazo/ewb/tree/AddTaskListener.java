/*
 * Opens the adapter's write-new screen for the clicked node with a new-task title, then reports
 * the click to the adapter's callback if one is set.
 */
package com.lorrazo.ewb.tree;

import android.view.View;

final class AddTaskListener implements View.OnClickListener {
    final OrgTreeAdapter outer;
    private final Node node;
    private final int position;

    AddTaskListener(OrgTreeAdapter outer, Node node, int position) {
        this.outer = outer;
        this.node = node;
        this.position = position;
    }

    public final void onClick(View v) {
        OrgTreeAdapter.openWriteNew(outer, node, "新建任务");

        //回调Listener
        if (outer.callback != null) {
            outer.callback.onNodeClick(v, node);
        }
    }
}
