/*
 * Backs the contact list, one row per CtData with creator, department and a letter header over the
 * first row of each initial. The constructor copies the data and also writes the header layout
 * into the HomeActivity: tabTitles holds a letter at header positions and null elsewhere, and
 * homeDataMap maps each letter to the first index that shows it. getView reads tabTitles by row
 * position, so that array must stay the same length and order as items.
 */
package com.lorrazo.ct.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrazo.ct.datatype.CtData;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.ui.HomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ContactAdapter extends BaseAdapter{

	Context context;
	List items = new ArrayList();
	LayoutInflater inflater;
	AdapterListener listener;
	HomeActivity activity;

	public ContactAdapter(Context context, List data) {
		super();
		this.context = context;
		items.clear();
		items.addAll(data);
		inflater = LayoutInflater.from(context);
		
		// The context must be a HomeActivity, or this cast throws ClassCastException.
		activity = (HomeActivity) context;
		activity.homeDataMap = new HashMap();
		activity.tabTitles = new String[data.size()];
		for(int i = 0; i < data.size(); i ++){
			String str = activity.initialOf(((CtData)data.get(i)).getPinYin());
			String str2 = " ";
			if((i - 1) >= 0){
				str2 = activity.initialOf(((CtData)data.get(i - 1)).getPinYin());
			}
			if(!str2.equals(str)){
				// only the first item of each initial gets a letter header
				int count = 1;
				// Example: initials A, A, B give headers at 0 and 2 and map A to 0 and B to 2;
				// initials A, B, A give headers only at 0 and 1, since A is already in tabTitles
				// when index 2 is reached.
				for (String string : activity.tabTitles) {
					if(string != null && string.equals(str)){
						count = 0;
					}
				}
				if(count != 0){
					str = activity.initialOf(((CtData)data.get(i)).getPinYin());
					activity.homeDataMap.put(str, i);
					activity.tabTitles[i] = str;
				}
			}
		}
	}
	
	public final void setListener(AdapterListener listener) {
		this.listener = listener;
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
		View view = null;
		// Null entries become placeholder rows; when the last entry is also null, the one at
		// position 0 shows the notice text.
		if (items.get(position) == null) { 
			// 替补item项,透明样式
			view = LayoutInflater.from(context).inflate(
					R.layout.listview_item_transparent, null);
			if(position == 0 && items.get(items.size() - 1) == null){
				((TextView)view.findViewById(R.id.notice_tv)).setText("没有数据");
			}
		} else {
			view = inflater.inflate(R.layout.address_book_item, null);
			CtData d = (CtData) items.get(position);
			TextView letter = (TextView) view.findViewById(R.id.letter);
			if(activity.tabTitles[position] != null){
				letter.setVisibility(View.VISIBLE);
				letter.setText(activity.tabTitles[position]);
			}else{
				letter.setVisibility(View.GONE);
			}
			TextView creator = (TextView) view.findViewById(R.id.name_tv);
			TextView equName = (TextView) view.findViewById(R.id.department_name_tv);
			creator.setText(d.getCreator());
			equName.setText(d.getDepartmentName());
		}
		return view;
	}
	
}
