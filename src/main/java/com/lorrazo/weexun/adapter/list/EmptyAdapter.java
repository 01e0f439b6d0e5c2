/*
 * Fills a list with exactly one row showing a no-data notice.
 */
package com.lorrazo.weexun.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrazo.weexun.R;

public final class EmptyAdapter extends BaseAdapter
{
	private Context context;

	@Override
	public int getCount() {
		return itemCount;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Fixed at one, so getCount always reports a single row.
	 */
	private final int itemCount=1;

	public EmptyAdapter(Context cont)
	{
		super();
		context = cont;
	}

	/**
	 * Inflates a new transparent row on every call, ignoring convertView, and puts the notice text
	 * into its notice_tv view.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater li = LayoutInflater.from(context);
		convertView = li.inflate(R.layout.listview_item_transparent, null);
		TextView tv = (TextView)convertView.findViewById(R.id.notice_tv);
		tv.setText("没有数据");
		return convertView;
	}

}
