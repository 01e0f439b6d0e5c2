/*
 * Marks a collapsed group false in CtListViewActivity.expandedFlags, so its header draws the down
 * arrow.
 */
package com.lorrazo.common.select;

import android.widget.ExpandableListView;

final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

	@Override
	public final void onGroupCollapse(int groupPos) {
		CtListViewActivity.expandedFlags [groupPos]=false;
	}
}
