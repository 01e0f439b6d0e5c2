/*
 * Flips the node's item-click flag and shows or hides the row's toggle view to match, then redraws
 * the list; no other node is changed.
 */
package com.lorrazo.ewb.tree;

import android.view.View;

final class ItemVisibilityListener implements View.OnClickListener {
    final OrgTreeAdapter outer;
    private final Node node;
    private final ItemHolder holder;

    ItemVisibilityListener(OrgTreeAdapter outer, Node node, ItemHolder holder) {
        this.outer = outer;
        this.node = node;
        this.holder = holder;
    }

    public final void onClick(View v) {
        if (node.isItemClick()) {
            holder.toggleView.setVisibility(View.GONE);
            node.setItemClick(false);
        }else{
            holder.toggleView.setVisibility(View.VISIBLE);
            node.setItemClick(true);
        }

        outer.notifyDataSetChanged();
    }
}
