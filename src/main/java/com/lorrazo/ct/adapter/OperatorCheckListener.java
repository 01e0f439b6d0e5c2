/*
 * Copies each checkbox toggle into the select flag of the one Operators object that the row was
 * bound to.
 */
package com.lorrazo.ct.adapter;

import android.widget.CompoundButton;

import com.lorrazo.weexun.datatype.Operators;

final class OperatorCheckListener implements CompoundButton.OnCheckedChangeListener {
	final OperatorAdapter adapter;
	private final Operators operators;

	OperatorCheckListener(OperatorAdapter operatorAdapter, Operators o) {
		adapter = operatorAdapter;
		operators = o;
	}

	@Override
	public final void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		operators.setSelect(arg1);
	}
}
