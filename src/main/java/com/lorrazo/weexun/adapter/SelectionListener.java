/*
 * Callback fired with the adapter whenever a row's selection checkbox is clicked.
 */
package com.lorrazo.weexun.adapter;

public interface SelectionListener {
	public void onSelectionChanged(final SelectableRulesAdapter adapter);
}
