/*
 * Holds one list row's child views so getView can reuse them without repeated lookups.
 */
package com.lorrazo.weexun.adapter.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder2 {

	ImageView logoView;
	LinearLayout itemLayout;

	TextView bottomView;
	
	TextView contentView;
	TextView numView;

}
