/*
 * Handles taps in the plan tree bound to treeAdapter2 in PlanManagerMainActivity. The two item
 * buttons set actionType to 2 or 1 before loading the plan item by blog id. For a type-0 node with
 * a positive count, a tap on the expand icon or row background toggles the node when every child
 * is loaded. Otherwise it stores the node in rootNode2 and calls finishPlan with the node's value.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

import com.lorrazo.ewb.tree.Node;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.listener.NodeClickListener;

final class PlanManagerExpandListener implements NodeClickListener {
    final PlanManagerMainActivity activity;

    PlanManagerExpandListener(PlanManagerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNodeClick(View v, Node node) {
        if (v.getId() == R.id.item8_ibn) {
            activity.actionType = 2;
            PlanManagerMainActivity.loadPlanItem(node.getBlogId());
        }
        if (v.getId() == R.id.item12_ibn) {
            activity.actionType = 1;
            PlanManagerMainActivity.loadPlanItem(node.getBlogId());
        }
        if (v.getId() == R.id.ivExEc || v.getId() == R.id.ivBg) {
            if (node.getType() == 0 && (node.getCount() > 0)) {
                if (node.getChildren().size() > 0 && node.getCount() == node.getChildren().size()) {
                    activity.treeAdapter2.toggleNode(node);
                } else {
                    // Example: a count of 3 with 3 children toggles the node; with 0 or 2 children
                    // it loads, unless the node is already rootNode2.
                    if (activity.rootNode2 != node) {
                        activity.rootNode2 = node;
                        PlanManagerMainActivity.finishPlan(node.getValue());
                    }
                }
            } else {
                return;
            }
        }
    }
}
