/*
 * List adapter for Rules items, with an optional checkbox per row and one extra footer row at the
 * end. Rule rows show the name and selection state. A checkbox click runs RulesCheckClickListener,
 * which updates the Rules object, refreshes the list and forwards to the registered
 * SelectionListener. getSelectedRules collects the flagged rules, and addRules appends more and
 * refreshes.
 */
package com.lorrazo.weexun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.ItemViewHolder;
import com.lorrazo.weexun.datatype.Rules;

import java.util.ArrayList;
import java.util.List;

public final class SelectableRulesAdapter extends BaseAdapter {

	/**
	 * 构造函数
	 * 
	 * @param selectMode
	 *            非0时显示选择框
	 */
	public SelectableRulesAdapter(List rules, Context context, int selectMode) {
		super();
		this.rules = rules;
		this.selectMode = selectMode;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 获得选中的Rules
	 */
	public final List getSelectedRules() {
		// The returned list is new, but its Rules objects are the ones the adapter holds.
		List selected = new ArrayList();
		for (int i = 0; i < rules.size(); i++) {
			if (((Rules) rules.get(i)).getIsSelected())
				selected.add((Rules) rules.get(i));
		}
		return selected;
	}

	public final void onSelectionChanged(
			final SelectableRulesAdapter adapter) {
		if (selectionListener != null) {
			selectionListener.onSelectionChanged(adapter);
		}
	}

	public final void setSelectionListener(
			final SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	public final void addRules(final List more) {
		rules.addAll(more);
		notifyDataSetChanged();
	}

	public final int getCount() {
		return rules.size() + 1; // 加上一条more
	}

	public final Object getItem(final int position) {
		// Null for the footer position, and also whenever the list is empty, where the footer is
		// the only row.
		return rules.size() > 0 && position != getCount() - 1 ? rules
				.get(position) : null;
	}

	public final long getItemId(final int position) {
		// With 3 rules getCount is 4, so position 3 maps to -1 and positions 1 and 2 map to
		// themselves. With no rules the single row is position 0 and gets 0.
		return position == 0 ? 0 : position == getCount() - 1 ? -1 : position;
	}

	public final View getView(final int position,
			final View convertView,
			final ViewGroup parent) {

		View view;
		if (position == getCount() - 1) { // 最后一条more
			// With at least one rule the "more" footer is used but shown only once getCount
			// reaches 20, that is 19 or more rules. With none, the no-more footer is inflated with
			// its text hidden.
			if (getCount() > 1) {
				view = ((LayoutInflater) inflater)
						.inflate(R.layout.common_listfooter_more, null);

				if (getCount() < 20) {
					view.setVisibility(View.INVISIBLE);
				} else {
					view.setVisibility(View.VISIBLE);
				}
			} else {
				view = ((LayoutInflater) inflater)
						.inflate(R.layout.common_listfooter_nomore, null);
				((TextView) view.findViewById(R.id.more_item))
						.setVisibility(View.GONE);
			}
		} else {
			// Every row is inflated fresh and convertView is ignored, so footer and rule layouts
			// never get mixed.
			final ItemViewHolder viewHolder = new ItemViewHolder();

			view = ((LayoutInflater) inflater).inflate(
					R.layout.search_groupitems, null);

			viewHolder.selectBox = (CheckBox) view
					.findViewById(R.id.s_groupSelect);
			viewHolder.groupIcon = (ImageView) view
					.findViewById(R.id.s_grouptaolunico);
			viewHolder.groupNameView = (TextView) view
					.findViewById(R.id.s_grouptaolun_name);

			viewHolder.leftImage = (ImageView) view
					.findViewById(R.id.image_dir);
			// With selectMode 0 the checkbox and left image keep the visibility they were inflated
			// with.
			if (selectMode != 0) {
				viewHolder.selectBox.setVisibility(View.VISIBLE);
				viewHolder.leftImage.setVisibility(View.GONE);
			}

			final Rules rules = (Rules) this.rules.get(position);
			// The tag lets the shared click listener find which rule was clicked.
			viewHolder.selectBox.setTag(rules);
			viewHolder.groupNameView.setText(rules.getName());
			viewHolder.selectBox.setChecked(rules.getIsSelected());
			viewHolder.selectBox.setOnClickListener(new RulesCheckClickListener(
					this));
		}
		return view;
	}

	private int selectMode;
	private List rules;

	private LayoutInflater inflater = null;

	SelectionListener selectionListener;
}
