/*
 * Shows Rules as checkable rows. A row is marked selected, with a checked box and a blue label,
 * when its rule reports isSelected or its id as a string equals the allowrules string given at
 * construction.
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
import com.lorrazo.weexun.datatype.Rules;

import java.util.List;

public final class RuleListAdapter extends BaseAdapter {
	private List rules = null;
	private String selectedId;
	private Context context;

	public RuleListAdapter(Context context, List rules, String allowrules) {
		this.context = context;
		this.rules = rules;
		selectedId = allowrules;
	}

	public final int getCount() {
		return rules.size();
	}

	public final Object getItem(int position) {
		return rules.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no checked state or
		// colour carries over from a recycled row.
		ItemHolder item = new ItemHolder(this);
		convertView = LayoutInflater.from(context)
				.inflate(R.layout.act_newwrite_accepts_item, null);
		item.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
		item.logo = (ImageView) convertView.findViewById(R.id.imageView);
		item.label = (TextView) convertView.findViewById(R.id.accepts);

		// Rows with id 0 make only the logo visible. All other rows make the checkbox visible, and
		// they are checked and coloured blue when isSelected is true.
		if (((Rules) rules.get(position)).getId() == (0)) {
			item.logo.setVisibility(View.VISIBLE);
		} else {
			item.checkBox.setVisibility(View.VISIBLE);
			if (((Rules) rules.get(position)).getIsSelected()) {
				item.checkBox.setChecked(true);

				item.label
						.setTextColor(context.getResources().getColor(
								R.color.blue));
			}
		}
		// For example, with allowrules "12", the rule with id 12 gives "12" and is checked and
		// blue even when isSelected is false.
		if (String.valueOf(((Rules) rules.get(position)).getId()).equals(
				selectedId)) {
			item.checkBox.setChecked(true);

			item.label.setTextColor(context.getResources()
					.getColor(R.color.blue));
		}
		item.checkBox.setTag(rules.get(position));
		item.checkBox.setTag(rules.get(position));
		item.label.setText(((Rules) rules.get(position)).getName());
		item.label.setTag(((Rules) rules.get(position)).getId());
		return convertView;
	}
}
