/*
 * Marks an expanded group true in CtListViewActivity.expandedFlags, so its header draws the up
 * arrow.
 */
package com.lorrazo.common.select;

import android.widget.ExpandableListView;

final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	@Override
	public final void onGroupExpand(int groupPos) {
		CtListViewActivity.expandedFlags [groupPos]=true;
	}
}
