/*
 * Single-method callback that receives a String key through onSelect.
 */
package com.lorrazo.ewb.component;

public interface OnSelectListener {
	public void onSelect(String key);
}
