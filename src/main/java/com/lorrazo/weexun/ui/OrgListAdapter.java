/*
 * List adapter for the org-unit search screen that turns a list of Organizations into
 * orglist_items rows. Each row shows the organization's name, id and parent id. Its button gets an
 * OuChildClickListener that carries that row's id, name and child count. Items are read by
 * position from the list passed in, held by reference.
 */
package com.lorrazo.weexun.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.Organizations;

import java.util.List;

public final class OrgListAdapter extends BaseAdapter {
	final SearchOuActivity activity;
	public List items;
	public Context context;

	public OrgListAdapter(SearchOuActivity searchouactivity, List list,
			Context context1) {
		super();
		activity = searchouactivity;
		items = list;
		context = context1;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int i) {
		return items.get(i);
	}

	public final long getItemId(int i) {
		// Row ids are plain positions, so item 3 has id 3.
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		View listContainer = view;
		// A recycled row is reused as is; a new layout is inflated only when convertView is null.
		if (listContainer == null) {
			listContainer = LayoutInflater.from(context).inflate(
					R.layout.orglist_items, null);
		}
		// The cast requires every list element to be an Organizations; any other type throws
		// ClassCastException here.
		final Organizations org = (Organizations) items.get(i);
		final OrgViewHolder holder = new OrgViewHolder(activity);
		holder.nameView = (TextView) listContainer
				.findViewById(R.id.outree_name);
		holder.idView = (TextView) listContainer.findViewById(R.id.outree_id);
		holder.parentIdView = (TextView) listContainer
				.findViewById(R.id.outree_praentid);
		holder.button = (Button) listContainer.findViewById(R.id.s_btn);
		holder.nameView.setText(org.getName());
		holder.idView.setText(String.valueOf(org.getId()));
		final int sid = org.getId();
		final String sname = org.getName();
		final int schildcount = org.getChildcount();
		holder.parentIdView.setText(String.valueOf(org.getParentId()));
		holder.button.setOnClickListener(new OuChildClickListener(this, schildcount, sid, sname));
		return listContainer;
	}
}
