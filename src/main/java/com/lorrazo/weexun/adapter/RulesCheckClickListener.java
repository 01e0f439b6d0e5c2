/*
 * Copies a checkbox's checked state into the Rules object stored in its tag. It then redraws the
 * list and notifies the adapter's selection listener.
 */
package com.lorrazo.weexun.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.lorrazo.weexun.datatype.Rules;

final class RulesCheckClickListener implements View.OnClickListener {

	RulesCheckClickListener(final SelectableRulesAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(final View v) {
		final Rules rules = (Rules) v.getTag();
		rules.setIsSelected(((CheckBox) v).isChecked());
		adapter.notifyDataSetChanged();
		adapter.onSelectionChanged(adapter);
	}

	final SelectableRulesAdapter adapter;
}
