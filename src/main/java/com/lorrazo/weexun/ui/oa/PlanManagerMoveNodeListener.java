/*
 * Handles taps in PlanManagerMoveActivity's plan tree. Either item button records the node as
 * rootNode. For a type-0 node with a positive count, the expand icon or row background toggles the
 * node if any children are present. Otherwise it looks the plans up with loadCachedPlans and
 * passes them to handleResults with code 165, or calls startPlan when that returns nothing.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;

import com.lorrazo.ewb.tree.Node;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.listener.NodeClickListener;

import java.util.List;

final class PlanManagerMoveNodeListener implements NodeClickListener {
    final PlanManagerMoveActivity activity;

    PlanManagerMoveNodeListener(PlanManagerMoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNodeClick(View v, Node node) {
        int viewId = v.getId();
        if ((viewId == R.id.item9_ibn || viewId == R.id.item8_ibn) && node != null) {
            activity.rootNode = node;
        }
        if (v.getId() == R.id.ivExEc || v.getId() == R.id.ivBg) {
            if (node.getType() == 0 && (node.getCount() > 0)) {
                if (node.getChildren().size() > 0) {//已经加载
                    activity.treeAdapter.toggleNode(node);
                } else {
                    // A node already held in rootNode, for example after an item button tap, is
                    // not loaded again.
                    if (activity.rootNode != node) {
                        activity.rootNode = node;
                        int value = node.getValue();
                        List planData = PlanManagerMoveActivity.loadCachedPlans(value + "", "1");
                        if (planData != null && !planData.isEmpty()) {
                            activity.handleResults(planData, 165);
                        } else {
                            PlanManagerMoveActivity.startPlan(value);
                        }
                    }
                }
            } else {
                return;
            }
        }
    }
}
