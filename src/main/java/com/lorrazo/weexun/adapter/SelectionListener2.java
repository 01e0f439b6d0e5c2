package com.lorrazo.weexun.adapter;

/**
 * Callback that ColleaguesAdapter invokes with itself whenever selection changes and when a
 * listener is registered.
 */
public interface SelectionListener2 {
	public void onSelectionChanged(ColleaguesAdapter colleaguesAdapter);

}
