/*
 * Single-select handling for PlanManagerMoveActivity's tree: a tap calls clearOtherSelections for
 * the tapped node, flips that node's selected flag and redraws the list.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.ewb.tree.Node;

final class PlanManagerMoveItemClickListener implements AdapterView.OnItemClickListener {
    final PlanManagerMoveActivity activity;
    PlanManagerMoveItemClickListener(PlanManagerMoveActivity activity){
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        Node node = (Node) parent.getItemAtPosition(position);
        activity.treeAdapter.clearOtherSelections(node);
        node.setItemSelect(!node.isItemSelect());
        activity.treeAdapter.notifyDataSetChanged();
    }
}
