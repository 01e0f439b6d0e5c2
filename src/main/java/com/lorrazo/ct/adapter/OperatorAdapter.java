/*
 * Lists Operators as name rows, each with a checkbox, and reports the checked ones. The adapter
 * keeps its own list but holds the same Operators objects as the caller's list. Each checkbox
 * writes its state straight into its object through OperatorCheckListener, and
 * getSelectedOperators reads that state back.
 */
package com.lorrazo.ct.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.Operators;

import java.util.ArrayList;
import java.util.List;

public final class OperatorAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	List items;

	public OperatorAdapter(Context context, List datas) {
		super();
		this.context = context;
		items = new ArrayList();
		items.addAll(datas);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns, in list order, every operator whose select flag is set; the returned list is new
	 * and is empty when none are set.
	 */
	public final List getSelectedOperators() {
		List selectedList = new ArrayList();
		for (int i = 0; i < this.items.size(); i++) {
			if (((Operators) this.items.get(i)).getSelect()) {
				selectedList.add((Operators) this.items.get(i));
			}
		}
		return selectedList;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater
				.inflate(R.layout.act_selectpeople_operatorss_item, null);
		CheckBox checkbox = (CheckBox) view.findViewById(R.id.select_cb);
		TextView content = (TextView) view.findViewById(R.id.name_tv);
		Operators o = (Operators) items.get(position);
		content.setText(o.getName());
		// The state is set before the listener is attached, so showing a row does not itself
		// change the flag.
		checkbox.setChecked(o.getSelect());
		checkbox.setOnCheckedChangeListener(new OperatorCheckListener(
				this, o));
		return view;
	}

}
