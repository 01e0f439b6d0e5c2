/*
 * Forwards a click to the adapter's callback as onNodeClick with the clicked view and the stored
 * node; with no callback set, the click does nothing.
 */
package com.lorrazo.ewb.tree;

import android.view.View;

final class NodeTapListener implements View.OnClickListener {
    final OrgTreeAdapter outer;
    private final Node node;
    private final int position;

    NodeTapListener(OrgTreeAdapter outer, int position, Node node) {
        this.outer = outer;
        this.position = position;
        this.node = node;
    }

    public final void onClick(View v) {
        //回调Listener
        if (outer.callback != null) {
            outer.callback.onNodeClick(v, node);
        }
    }
}
