/*
 * Flips the node's item-select flag and shows or hides the row's toggle view to match. It then
 * asks the adapter to clear the other selections and redraws the list.
 */
package com.lorrazo.ewb.tree;

import android.view.View;

final class ItemSelectListener implements View.OnClickListener {
    final OrgTreeAdapter outer;
    private final Node node;
    private final ItemHolder holder;

    ItemSelectListener(OrgTreeAdapter outer, Node node, ItemHolder holder) {
        this.outer = outer;
        this.node = node;
        this.holder = holder;
    }

    public final void onClick(View v) {
        if (node.isItemSelect()) {
            holder.toggleView.setVisibility(View.GONE);
            node.setItemSelect(false);
        }else{
            holder.toggleView.setVisibility(View.VISIBLE);
            node.setItemSelect(true);
        }

        outer.clearOtherSelections(node);

        outer.notifyDataSetChanged();
    }
}
