/*
 * Receives an item index; DeleteClickListener passes the owner's touched position.
 */
package com.lorrazo.ewb.component;

public interface OnDeleteListener {
	  public void onDelete(int index);
}
