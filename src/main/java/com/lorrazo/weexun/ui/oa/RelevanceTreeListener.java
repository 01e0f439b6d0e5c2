/*
 * Rebuilds RelevanceActivity's static selection strings from the tree's checked nodes whenever the
 * tree adapter fires an event, then refreshes the display text and the selected ids. All three
 * strings are reset first, so each event reflects only the current checks. Because they are
 * static, every instance shares them.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.tree.Node;
import com.lorrazo.ewb.tree.OrgTreeAdapter;
import com.lorrazo.ewb.tree.TreeAdapterListener;

import java.util.List;

final class RelevanceTreeListener implements TreeAdapterListener {
    final RelevanceActivity activity;

    RelevanceTreeListener(RelevanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdapterEvent(OrgTreeAdapter adapter) {
        List result = adapter.getCheckedNodes();

        RelevanceActivity.departmentName = "";
        RelevanceActivity.departmentId = "";
        RelevanceActivity.onlyOneName = "";
        for (int i = 0; i < result.size(); i++) {
            Node node = (Node) result.get(i);
            // Both modes join names with ';'. Single-select joins plain values with ',' in
            // onlyOneName, while multi-select adds ':2' to each value in departmentId. Example:
            // checked nodes A(5) and B(7) give names "A;B" and, in multi-select, ids "5:2,7:2".
            if (activity.isSingleSelect) {
                //单选
                if (!RelevanceActivity.departmentName.equals("")) {
                    RelevanceActivity.departmentName += ";";
                }
                RelevanceActivity.departmentName += node.getText();

                if (!RelevanceActivity.onlyOneName.equals("")) {
                    RelevanceActivity.onlyOneName += ",";
                }
                RelevanceActivity.onlyOneName += node.getValue();
            } else {
                //多选
                if (!RelevanceActivity.departmentName.equals("")) {
                    RelevanceActivity.departmentName += ";";
                }
                RelevanceActivity.departmentName += node.getText();
                if (!RelevanceActivity.departmentId.equals("")) {
                    RelevanceActivity.departmentId += ",";
                }
                RelevanceActivity.departmentId += node.getValue() + ":2";
            }
        }
        activity.updateDisplayText();
        activity.buildSelectedIds();
    }
}
