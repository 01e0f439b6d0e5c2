/*
 * Binds a list of Organizations to rows that show the name, id and parent id, each with a button
 * that drills into that organization's children on SearchOuActivity. The list is held by
 * reference, so getCount and getItem read it directly and changes to it show on the next redraw.
 * Each row's button gets a new OrganizationChildClickListener that carries that row's values.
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

public final class OrganizationAdapter extends BaseAdapter
{

	public Context context;

	public List items;
	
	final SearchOuActivity activity;

	public OrganizationAdapter(SearchOuActivity activity, List items, Context context)
	{
		super();
		this.activity = activity;
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is only the position, so an item's id changes when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A recycled row is reused as it is; a new layout is inflated only when convertView is
		// null.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.orglist_items, null);
		final Organizations organization = (Organizations) items.get(position);
		// The holder is rebuilt and the views are looked up again on every call; nothing is cached
		// on the row.
		OrgViewHolder viewHolder = new OrgViewHolder(activity);

		viewHolder.nameView = (TextView) convertView.findViewById(R.id.outree_name);
		viewHolder.idView = (TextView) convertView.findViewById(R.id.outree_id);
		viewHolder.parentIdView = (TextView) convertView.findViewById(R.id.outree_praentid);
		viewHolder.button = (Button) convertView.findViewById(R.id.s_btn);
		viewHolder.nameView.setText(organization.getName());
		viewHolder.idView.setText(String.valueOf(organization.getId()));

		int ouId = organization.getId();
		int pouId = organization.getParentId();
		String ouName = organization.getName();
		int childCount = organization.getChildcount();
		viewHolder.parentIdView.setText(String.valueOf(organization.getParentId()));
		// A fresh listener on each bind replaces the one from the row's previous position, so a
		// recycled row never acts on stale values.
		viewHolder.button.setOnClickListener(new OrganizationChildClickListener(this, childCount, ouId, pouId, ouName));
		return convertView;
	}
}
