/*
 * Caches the child views of one colleague row, so ColleaguesAdapter.getView can rebind a recycled
 * row without calling findViewById again. An instance is stored as the row view's tag when the row
 * is inflated.
 */
package com.lorrazo.weexun.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ViewHolder {
	public ViewHolder(ColleaguesAdapter colleaguesAdapter){
		this.owner = colleaguesAdapter;
	}
    final ColleaguesAdapter owner;
    CheckBox checkBox;
    TextView nameView;
    TextView letterView;
    RelativeLayout  layout;
    ImageView sexIcon;
}
