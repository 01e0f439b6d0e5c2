/*
 * Rebuilds the group part of OptionalPublishActivity's publish target whenever the selection in a
 * SelectableRulesAdapter changes. It empties the static groupsMessage and groupRules and calls
 * removeRule with 3. It then appends each selected Rules: names joined by ';', and ids as 'id:3'
 * entries joined by ','. The names are saved under "groupsMsg" with putCityInfo, and
 * updatePublishText refreshes the view.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.adapter.SelectableRulesAdapter;
import com.lorrazo.weexun.adapter.SelectionListener;
import com.lorrazo.weexun.datatype.Rules;

import java.util.List;

final class GroupSelectCallback implements SelectionListener {
    final OptionalPublishActivity activity;

    GroupSelectCallback(OptionalPublishActivity activity) { this.activity = activity; }

    @Override
    public final void onSelectionChanged(SelectableRulesAdapter adapter) {
        List selectedRules = adapter.getSelectedRules();
        OptionalPublishActivity.groupsMessage = "";
        OptionalPublishActivity.groupRules = "";
        OptionalPublishActivity.removeRule(this.activity, 3);

        for (int i = 0; i < selectedRules.size(); i++) {
            Rules rules = (Rules) selectedRules.get(i);
            if (!OptionalPublishActivity.groupsMessage.equals("")) {
                OptionalPublishActivity.groupsMessage = OptionalPublishActivity.groupsMessage + ";";
            }
            OptionalPublishActivity.groupsMessage = OptionalPublishActivity.groupsMessage + rules.getName();

            if (!OptionalPublishActivity.groupRules.equals("")) {
                OptionalPublishActivity.groupRules = OptionalPublishActivity.groupRules + ",";
            }
            // Example: selected ids 4 and 7 yield "4:3,7:3"; an empty selection leaves both
            // strings empty.
            OptionalPublishActivity.groupRules =
                    OptionalPublishActivity.groupRules + rules.getId() + ":3";
        }

        UserApp.getApp().putCityInfo("groupsMsg", OptionalPublishActivity.groupsMessage);
        this.activity.updatePublishText();
    }
}
