/*
 * Rebuilds the activity's colleague strings from the adapter's selected operators on every
 * selection change, then refreshes the activity's display text and combined ids. Names are joined
 * with ';', and ids with ','.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.weexun.adapter.ColleaguesAdapter;
import com.lorrazo.weexun.adapter.SelectionListener2;
import com.lorrazo.weexun.datatype.Operators;

import java.util.List;

/** 同事列表复选后汇总已选择同事信息 */
final class OperatorsSelectionCollector implements SelectionListener2 {
    final RelevanceActivity activity;
    OperatorsSelectionCollector(RelevanceActivity a){activity=a;}
	@Override
	public void onSelectionChanged(ColleaguesAdapter groupAdapter) {
		List<Operators> list = groupAdapter.getSelectedOperators();
		activity.ColleaguesName = "";
		activity.ColleaguesID = "";
		activity.onlyOneId="";

		for (int i = 0; i < list.size(); i++) {
			Operators operators = list.get(i);
			if (!activity.ColleaguesName.equals(""))
				activity.ColleaguesName += ";";
			activity.ColleaguesName += operators.getName();

			// Only ColleaguesID is tested, and onlyOneId gets its comma in the same branch, so
			// both strings hold one entry per operator.
			if (!activity.ColleaguesID.equals("")){
				activity.ColleaguesID += ",";
				activity.onlyOneId+=",";
			}
			// Example: ids 3 and 8 give ColleaguesID "3:0,8:0" and onlyOneId "3,8".
			activity.ColleaguesID += operators.getId() + ":0";
			activity.onlyOneId+=operators.getId();
		}
		activity.updateDisplayText();
		activity.buildSelectedIds();

	}
}
