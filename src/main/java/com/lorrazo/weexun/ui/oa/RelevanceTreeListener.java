package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.tree.Node;
import com.lorrazo.ewb.tree.OrgTreeAdapter;
import com.lorrazo.ewb.tree.TreeAdapterListener;

import java.util.List;

/**
 * Rebuilds the static selection strings from the tree's checked nodes each time the tree reports
 * an event.
 */
final class RelevanceTreeListener implements TreeAdapterListener {
    final RelevanceActivity activity;

    RelevanceTreeListener(RelevanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdapterEvent(OrgTreeAdapter adapter) {
        List result = adapter.getCheckedNodes();

        // All three strings are reset first, so they reflect only the current checks.
        RelevanceActivity.departmentNames = "";
        RelevanceActivity.departmentIds = "";
        RelevanceActivity.singleSelectedName = "";
        for (int i = 0; i < result.size(); i++) {
            Node node = (Node) result.get(i);
            if (activity.singleSelect) {
                //单选
                if (!RelevanceActivity.departmentNames.equals("")) {
                    RelevanceActivity.departmentNames += ";";
                }
                // Names are joined with ";" and ids with ",".
                RelevanceActivity.departmentNames += node.getText();

                if (!RelevanceActivity.singleSelectedName.equals("")) {
                    RelevanceActivity.singleSelectedName += ",";
                }
                RelevanceActivity.singleSelectedName += node.getValue();
            } else {
                //多选
                if (!RelevanceActivity.departmentNames.equals("")) {
                    RelevanceActivity.departmentNames += ";";
                }
                RelevanceActivity.departmentNames += node.getText();
                if (!RelevanceActivity.departmentIds.equals("")) {
                    RelevanceActivity.departmentIds += ",";
                }
                // Multi-select ids carry a ":2" suffix, so nodes 5 and 7 give "5:2,7:2". Single
                // select writes plain values to singleSelectedName, such as "5".
                RelevanceActivity.departmentIds += node.getValue() + ":2";
            }
        }
        // The display text is updated before the ids are built.
        activity.updateDisplayText();
        activity.buildSelectedIds();
    }
}
