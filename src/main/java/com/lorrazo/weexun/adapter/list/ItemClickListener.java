/*
 * Reports a tap on an operator row's content area to the adapter's click listener. The listener is
 * looked up at tap time; without one, the tap does nothing.
 */
package com.lorrazo.weexun.adapter.list;

import android.view.View;

import com.lorrazo.weexun.datatype.Operators;

final class ItemClickListener implements View.OnClickListener {

	private final Operators operators;
	final OperatorAdapter adapter;

	ItemClickListener(OperatorAdapter adapter, Operators operators) {
		this.adapter = adapter;
		this.operators = operators;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null)
			adapter.listener.onOperatorClick(operators);
	}

}
