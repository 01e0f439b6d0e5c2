/*
 * Handles taps in the plan tree bound to treeAdapter1 in PlanManagerMainActivity. The checks are
 * independent ifs, so one view id can run more than one block: item8_ibn loads the plan item with
 * actionType 2 and also records the node as selectedTaskId and rootNode1. item6_ibn opens
 * PlanManagerMoveActivity for the node with request code 100, and item12_ibn loads the plan item
 * with actionType 1.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.view.View;

import com.lorrazo.ewb.tree.Node;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.listener.NodeClickListener;

final class PlanManagerNodeActionListener implements NodeClickListener {
    final PlanManagerMainActivity activity;

    PlanManagerNodeActionListener(PlanManagerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNodeClick(View v, Node node) {
        int viewId = v.getId();
        if (viewId == R.id.item6_ibn) {
            Intent intent = new Intent(activity, PlanManagerMoveActivity.class);
            intent.putExtra("moveNode", node);
            activity.startActivityForResult(intent, 100);
        }

        if (v.getId() == R.id.item8_ibn) {
            activity.actionType = 2;
            PlanManagerMainActivity.loadPlanItem(node.getBlogId());
        }
        if (v.getId() == R.id.item12_ibn) {
            activity.actionType = 1;
            PlanManagerMainActivity.loadPlanItem(node.getBlogId());
        }
        if (viewId == R.id.item9_ibn || viewId == R.id.item8_ibn) {
            if (node != null) {
                activity.selectedTaskId = node.getValue();
                activity.rootNode1=node;
            } else {
                activity.selectedTaskId = 0;
            }
        }
        if (v.getId() == R.id.ivExEc || v.getId() == R.id.ivBg) {
            if (node.getType() == 0 && (node.getCount() > 0)) {
                // Example: a count of 3 with 3 loaded children toggles the node; with 0 or 2
                // children it calls startPlan with the node's value, unless the node is already
                // rootNode1.
                if (node.getChildren().size() > 0 && node.getCount() == node.getChildren().size()) {
                    activity.treeAdapter1.toggleNode(node);
                } else {
                    if (activity.rootNode1 != node) {
                        activity.rootNode1 = node;
                        int value = node.getValue();
                        PlanManagerMainActivity.startPlan(value);
                    }
                }
            } else {
                return;
            }
        }
    }
}
