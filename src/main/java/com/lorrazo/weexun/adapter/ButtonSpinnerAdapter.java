/*
 * Turns a list of CtButton items into spinner rows, each showing the button's name and an optional
 * icon. A pressed button gets the highlight background and the choice text color. Any other button
 * gets no background and the no-choice color. Rows are recycled through convertView.
 */
package com.lorrazo.weexun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrazo.ct.datatype.CtButton;
import com.lorrazo.weexun.R;

import java.util.List;

/**
 * spinner按钮
 * 
 */
public final class ButtonSpinnerAdapter extends BaseAdapter {
	List items;
	Context context;
	LayoutInflater inflater;

	public ButtonSpinnerAdapter(Context context, List buttons) {
		super();
		this.context = context;
		// Held by reference, so later changes to the caller's list show up on the next redraw.
		this.items = buttons;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView is inflated; a recycled row keeps its old contents until the
		// code below overwrites each view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.spinner_item, null);
		}
		CtButton button = (CtButton) items.get(position);
		LinearLayout item_ly = (LinearLayout)convertView.findViewById(R.id.item_ly);
		TextView tv = (TextView) convertView.findViewById(R.id.name_tv);
		tv.setText(button.getName());
		ImageView iv = (ImageView) convertView.findViewById(R.id.logo_iv);
		// An icon id of 0 or less clears the logo background.
		if (button.getIconId() > 0) {
			iv.setBackgroundResource(button.getIconId());
		} else {
			iv.setBackgroundResource(0);
		}
		// Background and text color are set in both branches, so a recycled row drops a former
		// item's highlight.
		if(button.isPressed()){
			item_ly.setBackgroundResource(R.drawable.bg_spinner_popupwindow_item);
			tv.setTextColor(context.getResources().getColor(R.color.choice_item));
		}else{
			item_ly.setBackgroundResource(0);
			tv.setTextColor(context.getResources().getColor(R.color.no_choice_item));
		}

		return convertView;
	}

}
