/*
 * Backs the expandable picker list with GroupItem objects: each group header shows its label, and
 * its children are the record maps grouped under it. Child rows come from the inflated child
 * layout and show the record's textField entry. Group headers are plain TextViews built in code,
 * with an up or down arrow chosen from CtListViewActivity.expandedFlags. Field keys, header height
 * and arrow size all come from CtListViewActivity's static fields, so onCreate must set them
 * before the list draws.
 */
package com.lorrazo.common.select;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lorrazo.common.CalendarResources;
import com.lorrazo.common.LayoutIds;
import com.lorrazo.common.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GroupAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Items belonging to the adapter
	 */
	private List items = new ArrayList();
	/**
	 * Context to use
	 */
	private Context context;
	/**
	 * Inflater
	 */
	private LayoutInflater inflater;
	
	/**
	 * Creates a new adapter
	 */
	public GroupAdapter(Context ctx) {
		this.context = ctx;
		this.inflater = LayoutInflater.from(ctx);
	}
	
	/**
	 * Returns the items associated with this adapter
	 */
	public final List getItems() {
		// Returns the live list, not a copy; callers add groups to it directly.
		return this.items;
	}
	
	/**
	 * Sets the items for this adapter 
	 */
	public final void setItems(List items) {
		this.items = items;
	}

	public final void clear(){
		// Empties the current list in place, including any list handed in through setItems.
		this.items.clear();
	}
	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return ((GroupItem)this.items.get(groupPosition)).children.get(childPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		// Child and group ids are the plain positions.
		return childPosition;
	}

	/**
	 * Returns the view used for the current child
	 */
	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, 
			ViewGroup parent) {
		// Reuses the recycled row when one is given; otherwise inflates a fresh child row.
		if (convertView == null) {
			convertView = this.inflater.inflate(LayoutIds.childLayout, null);
		}
		TextView textView;
		textView = (TextView) convertView.findViewById(ViewIds.childText);
		// Calls toString on the record's textField value to get the displayed text.
		textView.setText(((Map)getChild(groupPosition, childPosition)).get(CtListViewActivity.textField).toString());
		return convertView;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return ((GroupItem)this.items.get(groupPosition)).children.size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return ((GroupItem)this.items.get(groupPosition)).label;
	}

	/**
	 * Returns the number of groups
	 */
	@Override
	public final int getGroupCount() {
		return this.items.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	/**
	 * Returns the header view of a group, with an arrow icon showing
	 * whether the group is expanded
	 */
	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView textView;

		// Builds a new header only when nothing is recycled: full width, groupHeight pixels tall
		// (60 by default), white 20sp text on gray, left-aligned with 10px left padding.
		if (convertView == null) {
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, CtListViewActivity.groupHeight);
			textView = new TextView(this.context);
			textView.setTextColor(Color.WHITE);
			textView.setLayoutParams(layoutParams);
			textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			textView.setPadding(10, 0, 0, 0);
			textView.setTextSize(20);
			textView.setBackgroundColor(Color.GRAY);
		} else {
			textView = (TextView) convertView;
		}
		// A space is prefixed to the label, so the blank group " " shows as two spaces.
		String str=" "+getGroup(groupPosition).toString();
		
		textView.setText(str);
		// Indexed by group position, so expandedFlags must have at least getGroupCount entries;
		// onCreate sizes it to exactly that count.
		if(CtListViewActivity.expandedFlags [groupPosition]){
			Drawable image=context.getResources().getDrawable(CalendarResources.arrowUpIcon);
			// setCompoundDrawables draws only drawables with bounds set, here indicatorWidth by
			// indicatorHeight pixels (41 by 41 by default).
			image.setBounds(0, 0, CtListViewActivity.indicatorWidth, CtListViewActivity.indicatorHeight);
			textView.setCompoundDrawables(image, null, null, null);
		}
		else{
			Drawable image=context.getResources().getDrawable(CalendarResources.arrowDownIcon);
			image.setBounds(0, 0, CtListViewActivity.indicatorWidth, CtListViewActivity.indicatorHeight);
			textView.setCompoundDrawables(image, null, null, null);
		}
		
		
		return textView;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
