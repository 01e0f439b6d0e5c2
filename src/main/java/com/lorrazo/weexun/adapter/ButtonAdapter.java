/*
 * Adapts a list of CtButton objects to rows of buttons_list_item, showing each button's name and
 * its icon. The icon is set as the background of an ImageView. Recycled rows are reused as given,
 * and both icon branches set a background, so a reused row never keeps the previous button's icon.
 */
package com.lorrazo.weexun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrazo.ct.datatype.CtButton;
import com.lorrazo.weexun.R;

import java.util.List;

public final class ButtonAdapter extends BaseAdapter{
	Context context;
	/**
	 * Raw list whose elements getView casts to CtButton.
	 */
	List buttons;
	LayoutInflater inflater;
	 
	public ButtonAdapter(Context context,List buttons) {
		this.context=context;
		this.buttons=buttons;
		inflater = LayoutInflater.from(this.context);
	}
	
	public final int getCount() {
		return buttons.size();
	}

	public final Object getItem(int position) {
		return buttons.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.buttons_list_item, null);
		    }
				  CtButton button=(CtButton)buttons.get(position);
				  TextView name_tv = (TextView)convertView.findViewById(R.id.name);
		          name_tv.setText(button.getName());
		          ImageView logo_iv = (ImageView)convertView.findViewById(R.id.logo_iv);
		          // Icon ids of 0 or below clear the icon's background.
		          if(button.getIconId()>0){
		                	// The icon id is used directly as a drawable resource id.
		                	logo_iv.setBackgroundResource(button.getIconId());
		          }else{
		                	logo_iv.setBackgroundResource(0);
		          }
			return convertView;
	}
}
