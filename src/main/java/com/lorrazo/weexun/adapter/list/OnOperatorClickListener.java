/*
 * Receives the operator whose avatar or row content was tapped in OperatorAdapter.
 */
package com.lorrazo.weexun.adapter.list;

import com.lorrazo.weexun.datatype.Operators;

public interface OnOperatorClickListener {

	public abstract void onOperatorClick(Operators operators);
}
