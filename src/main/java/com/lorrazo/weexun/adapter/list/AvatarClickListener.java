/*
 * Reports a tap on an operator's avatar to the adapter's click listener. The listener is read at
 * tap time, so one set after binding still gets the tap; if none is set, nothing happens.
 */
package com.lorrazo.weexun.adapter.list;

import android.view.View;

import com.lorrazo.weexun.datatype.Operators;

final class AvatarClickListener implements View.OnClickListener {

	private final Operators operators;
	final OperatorAdapter adapter;

	AvatarClickListener(OperatorAdapter adapter, Operators operators) {
		this.adapter = adapter;
		this.operators = operators;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null)
			adapter.listener.onOperatorClick(operators);
	}

}
