/*
 * Holds the four views of one account row, which AccountListAdapter.getView fills and attaches as
 * the row's tag.
 */
package com.lorrazo.weexun.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AccountViewHolder {
	ImageView selectedMark;
	TextView numText;
	TextView nameText;
	ImageView avatar;
	final AccountListAdapter owner;
	
	AccountViewHolder(AccountListAdapter owner) {
		this.owner = owner;
	}

}
