/*
 * Backs a list of colleagues, each an Operators entry, with optional check boxes. setOperators
 * sorts the list with a pinyin comparator and builds a position-keyed letter index. getView then
 * draws each row with a letter header on indexed positions, a photo, an HTML-formatted name and a
 * check box. Each check box gets a ColleagueCheckListener that writes the selection back into the
 * Operators entry, and getSelectedOperators reads those flags back.
 */
package com.lorrazo.weexun.adapter.list;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrazo.ewb.component.OperatorsPinYinComparator;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.ImageUtil;
import com.lorrazo.weexun.datatype.Operators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ColleagueAdapter extends BaseAdapter {
	/**
	 * Package-visible so ColleagueCheckListener can clear every entry's selection in single-select
	 * mode.
	 */
	List operators;
	private Map sectionLetters;
	private Map sectionPositions;
	private Context context;
	boolean singleSelect = false;
	boolean showCheck;

	public ColleagueAdapter(Context context, List operators, boolean showCheck,
			boolean singleSelect) {
		this.showCheck = showCheck;
		this.context = context;
		this.singleSelect = singleSelect;
		setOperators(operators);
	}

	public List getOperators() {
		return operators;
	}

	/**
	 * The given list is sorted in place and kept, not copied, so the caller sees the new order; a
	 * null list fails in Collections.sort. Sorting must come before indexing because the pinyin
	 * index is keyed by position.
	 */
	public void setOperators(List operators) {
		this.operators = operators;
		Collections.sort(operators, new OperatorsPinYinComparator());
		// index 0: section letters by position, index 1: positions by letter
		List pyIndex = ContentUtils.buildPinyinIndex(operators);
		sectionLetters = (Map) pyIndex.get(0);
		sectionPositions = (Map) pyIndex.get(1);
		this.notifyDataSetChanged();
	}

	public Map getSectionPositions() {
		return sectionPositions;
	}

	/**
	 * Returns a new list of the entries whose select flag is set, in sorted order; a null
	 * operators list gives an empty result.
	 */
	public List getSelectedOperators() {
		List selectedOps = new ArrayList();
		if (operators != null) {
			for (int i = 0; i < operators.size(); i++) {
				if (((Operators) operators.get(i)).isSelect())
					selectedOps.add((Operators) operators.get(i));
			}
		}
		return selectedOps;
	}

	@Override
	public int getCount() {
		return operators.size();
	}

	/**
	 * Always null, so rows are reached through getOperators instead.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ColleagueViewHolder holder = new ColleagueViewHolder();
		int current = position;
		Operators op = (Operators) operators.get(current);
		convertView = LayoutInflater.from(context).inflate(
				R.layout.act_organization_colleagues_item, null);
		convertView.setBackgroundResource(R.drawable.list_bg02);
		holder.sexIcon = (ImageView) convertView.findViewById(R.id.sex_icon);
		holder.letterText = (TextView) convertView.findViewById(R.id.letter);
		holder.nameText = (TextView) convertView
				.findViewById(R.id.Colleagues_name);
		holder.checkBox = (CheckBox) convertView
				.findViewById(R.id.s_peopleSelect);
		convertView.setTag(holder);
		// Keys are positions as strings, so the letter header shows only on rows present in the
		// letter map.
		if (sectionLetters.get(String.valueOf(position)) != null) {
			holder.letterText.setVisibility(View.VISIBLE);
			holder.letterText
					.setText((CharSequence) sectionLetters.get(String
							.valueOf(position)));
		} else {
			holder.letterText.setVisibility(View.GONE);
		}
		holder.sexIcon.setAdjustViewBounds(true);
		holder.sexIcon.setMaxHeight(90);
		holder.sexIcon.setMaxWidth(90);
		holder.sexIcon.setBackgroundResource(0);
		holder.sexIcon.setPadding(5, 10, 10, 10);
		ImageUtil.showImage(holder.sexIcon, op.getPic(),
				R.drawable.portrait);
		// The real name is appended in grey parentheses only when it is non-empty and not the
		// literal text null.
		String NickName = op.getNickName();
		if (op.getName() != null && !op.getName().equals("") && !op.getName().equals("null")) {
			NickName += "<font color=#97a8b8> (" + op.getName() + ")</font>";
		}
		if (!op.getSubScribe().equals("1"))
			NickName += "<font color=#97a8b8>\u24e7</font>";
		holder.nameText.setText(Html.fromHtml(NickName));

		if (showCheck)
			holder.checkBox.setVisibility(View.VISIBLE);
		else
			holder.checkBox.setVisibility(View.GONE);

		// The checked state is set before the listener is attached, so binding a row does not fire
		// onCheckedChanged and trigger another redraw.
		if (op.isSelect())
			holder.checkBox.setChecked(true);
		else
			holder.checkBox.setChecked(false);

		holder.checkBox
				.setOnCheckedChangeListener(new ColleagueCheckListener(this, op));

		return convertView;
	}
}
