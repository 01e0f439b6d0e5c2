/*
 * Shows each Step as a row with its name and id. The adapter holds the caller's list itself rather
 * than a copy, so later changes to that list show up through getCount and getView.
 */
package com.lorrazo.ct.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrazo.ct.datatype.Step;
import com.lorrazo.weexun.R;

import java.util.List;

public final class RulesAdapter extends BaseAdapter {

	Context context;
	List items;
	LayoutInflater inflater;

	public RulesAdapter(Context context, List datas) {
		super();
		this.context = context;
		this.items = datas;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row is reused and a new one is inflated only when none is offered; both text
		// views are rewritten on every call, so no values from an earlier row remain.
		if (view == null) {
			view = inflater.inflate(R.layout.weixun_post_rules_item, null);
		}
		TextView rules_name = (TextView) view.findViewById(R.id.rules_name);
		rules_name.setText(((Step) items.get(position)).getName());
		TextView rules_id = (TextView) view.findViewById(R.id.rules_id);
		rules_id.setText(((Step) items.get(position)).getId());
		return view;
	}

}
