/*
 * Holds the four views of one colleague row, kept as the row's tag.
 */
package com.lorrazo.weexun.adapter.list;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ColleagueViewHolder {
	ImageView sexIcon;
	TextView letterText;
	TextView nameText;
	CheckBox checkBox;
}
