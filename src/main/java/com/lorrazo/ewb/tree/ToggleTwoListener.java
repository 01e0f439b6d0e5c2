/*
 * Asks the adapter, through confirmStatusChange, to confirm a status change for the node with
 * level 2, passing along the clicked view and the row position.
 */
package com.lorrazo.ewb.tree;

import android.view.View;

final class ToggleTwoListener implements View.OnClickListener {
    final OrgTreeAdapter outer;
    private final Node node;
    private final int position;

    ToggleTwoListener(OrgTreeAdapter outer, Node node, int position) {
        this.outer = outer;
        this.node = node;
        this.position = position;
    }

    public final void onClick(View v) {
        OrgTreeAdapter.confirmStatusChange(outer, node, 2, v, position);
    }
}
