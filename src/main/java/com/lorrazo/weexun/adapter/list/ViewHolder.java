/*
 * Holds the views of one operator row. It is stored as the row's tag so OperatorAdapter finds them
 * again without searching.
 */
package com.lorrazo.weexun.adapter.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {
	TextView letterView;
	ImageView avatarView;
	LinearLayout contentLayout;
	TextView nameView;
	TextView nicknameView;
	TextView phone1View;
	TextView phone2View;
	LinearLayout phoneLayout;
}
