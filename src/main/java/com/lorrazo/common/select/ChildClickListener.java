/*
 * When a child row is tapped, looks up that row's record map and stores two values in the app's
 * city info: its valueField entry under resultName, and its textField entry under resultName plus
 * "_TEXT". It then closes the picker. Nothing is stored when resultName is null or empty.
 */
package com.lorrazo.common.select;

import android.view.View;
import android.widget.ExpandableListView;

import com.lorrazo.ba.net.UserApp;

import java.util.Map;

final class ChildClickListener implements ExpandableListView.OnChildClickListener{
	private CtListViewActivity activity;
	ChildClickListener(CtListViewActivity a) {
		activity = a;
	}
	@Override
	public final boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Map m=(Map)activity.adapter.getChild(groupPosition, childPosition);
		if (activity.resultName!=null && !activity.resultName.equals("")) {
			UserApp.getApp().putCityInfo(activity.resultName, m.get(CtListViewActivity.valueField));
			UserApp.getApp().putCityInfo(activity.resultName+"_TEXT", m.get(CtListViewActivity.textField));
		}
		activity.finish();
		return false;
	}

}
