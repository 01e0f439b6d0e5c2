/*
 * Backs the home task list: each non-null CtData becomes a row with the creator's avatar, name,
 * date and title, plus a text view that opens an action popup for that item. The constructor
 * copies the data and passes the copy through two WeiXunHelper calls, in order, before any row is
 * built. getView treats any null entry still in the list as a transparent placeholder row.
 */
package com.lorrazo.ct.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrazo.ct.datatype.CtData;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ImageUtil;
import com.lorrazo.weexun.common.WeiXunHelper;

import java.util.ArrayList;
import java.util.List;

public final class TaskAdapter extends BaseAdapter {

	Context context;
	List items = new ArrayList();
	LayoutInflater inflater;

	public TaskAdapter(Context context, List data) {
		super();
		this.context = context;
		items.clear();
		items.addAll(data);
		WeiXunHelper.removeNullItems(items);
		WeiXunHelper.fillEmptyItems(items);
		inflater = LayoutInflater.from(context);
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
		if (items.get(position) == null) { 
			// 替补item项,透明样式
			view = LayoutInflater.from(context).inflate(
					R.layout.listview_item_transparent, null);
			// A null at both position 0 and the last position is taken to mean there is nothing to
			// show, so the first placeholder carries the notice text.
			if(position == 0 && items.get(items.size() - 1) == null){
				((TextView)view.findViewById(R.id.notice_tv)).setText("没有数据");
			}
		} else {
			view = inflater.inflate(R.layout.act_home_task_item, null);
			CtData d = (CtData) items.get(position);
			ImageView logo = (ImageView) view.findViewById(R.id.inf_itemLogo);
			ImageUtil.showUserAvatar(logo, d.getCreatorId(), R.drawable.portrait);
			TextView creator = (TextView) view.findViewById(R.id.inf_name);
			TextView date = (TextView) view.findViewById(R.id.inf_time);
			TextView title = (TextView) view.findViewById(R.id.inf_new_info);
			TextView tv = (TextView) view
					.findViewById(R.id.inf_message_tv);
			// Each row gets its own listener bound to that row's CtData, so the popup acts on the
			// item that was tapped.
			tv.setOnClickListener(new TaskClickListener(this, d));
			creator.setText(((CtData) items.get(position)).getCreator());
			date.setText(((CtData) items.get(position)).getDate());
			title.setText(((CtData) items.get(position)).getTitle());
		}
		return view;
	}

}
