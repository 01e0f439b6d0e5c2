/*
 * Rebuilds the activity's group name and id strings from the adapter's selected rules on every
 * selection change, then refreshes the display text and combined ids.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.weexun.adapter.SelectableRulesAdapter;
import com.lorrazo.weexun.adapter.SelectionListener;
import com.lorrazo.weexun.datatype.Rules;

import java.util.List;

/** 群组规则列表复选后汇总已选择的规则信息 */
final class RulesSelectionCollector implements SelectionListener {
    final RelevanceActivity activity;
    RulesSelectionCollector(RelevanceActivity a){activity=a;}
	@Override
	public void onSelectionChanged(SelectableRulesAdapter groupAdapter) {
		List<Rules> list = groupAdapter.getSelectedRules();
		activity.groupName = "";
		activity.groupId = "";

		for (int i = 0; i < list.size(); i++) {
			Rules rules = list.get(i);
			if (!activity.groupName.equals(""))
				activity.groupName += ";";
			activity.groupName += rules.getName();

			if (!activity.groupId.equals(""))
				activity.groupId += ",";
			// Ids carry a ':3' suffix. Example: rules 2 and 6 give groupId "2:3,6:3", and their
			// names are joined with ';'.
			activity.groupId += rules.getId() +":3";
		}
		activity.updateDisplayText();
		activity.buildSelectedIds();

	}
}
