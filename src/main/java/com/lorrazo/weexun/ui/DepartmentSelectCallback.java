/*
 * Recomputes the department selection of OptionalPublishActivity whenever an OrgTreeAdapter
 * reports a change in its checked nodes. The static departmentMessage, departmentRules and
 * pendingMessage are cleared and removeRule is called with 2 before the checked nodes are read in
 * order. Each node's text is appended to departmentMessage with ';' between entries. Its value
 * goes to pendingMessage, separated by ',', in groupSelectMode, or to departmentRules as a
 * 'value:2' entry otherwise. The text is then saved under "departmentMsg" through putCityInfo and
 * the publish text is redrawn.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.tree.Node;
import com.lorrazo.ewb.tree.OrgTreeAdapter;
import com.lorrazo.ewb.tree.TreeAdapterListener;

import java.util.List;

final class DepartmentSelectCallback implements TreeAdapterListener {
    final OptionalPublishActivity activity;

    DepartmentSelectCallback(OptionalPublishActivity activity) { this.activity = activity; }

    @Override
    public final void onAdapterEvent(OrgTreeAdapter adapter) {
        List selectedNodes = adapter.getCheckedNodes();
        // The strings are cleared first so stale entries never survive a deselection; an empty
        // checked list leaves all three strings empty.
        OptionalPublishActivity.departmentMessage = "";
        OptionalPublishActivity.departmentRules = "";
        OptionalPublishActivity.pendingMessage = "";
        OptionalPublishActivity.removeRule(this.activity, 2);

        for (int i = 0; i < selectedNodes.size(); i++) {
            Node node = (Node) selectedNodes.get(i);
            // In groupSelectMode, departmentRules stays empty. Outside it, pendingMessage stays
            // empty, so only one of the two is filled per call.
            if (this.activity.groupSelectMode) {
                if (!OptionalPublishActivity.departmentMessage.equals("")) {
                    OptionalPublishActivity.departmentMessage = OptionalPublishActivity.departmentMessage + ";";
                }
                OptionalPublishActivity.departmentMessage = OptionalPublishActivity.departmentMessage + node.getText();

                if (!OptionalPublishActivity.pendingMessage.equals("")) {
                    OptionalPublishActivity.pendingMessage = OptionalPublishActivity.pendingMessage + ",";
                }
                OptionalPublishActivity.pendingMessage = OptionalPublishActivity.pendingMessage + node.getValue();
            } else {
                if (!OptionalPublishActivity.departmentMessage.equals("")) {
                    OptionalPublishActivity.departmentMessage = OptionalPublishActivity.departmentMessage + ";";
                }
                OptionalPublishActivity.departmentMessage = OptionalPublishActivity.departmentMessage + node.getText();

                if (!OptionalPublishActivity.departmentRules.equals("")) {
                    OptionalPublishActivity.departmentRules = OptionalPublishActivity.departmentRules + ",";
                }
                // Example: checked nodes with values 3 and 8 produce "3:2,8:2".
                OptionalPublishActivity.departmentRules =
                        OptionalPublishActivity.departmentRules + node.getValue() + ":2";
            }
        }

        UserApp.getApp().putCityInfo("departmentMsg", OptionalPublishActivity.departmentMessage);
        System.out.println("departmentMsg1:" + OptionalPublishActivity.departmentMessage);
        this.activity.updatePublishText();
    }
}
