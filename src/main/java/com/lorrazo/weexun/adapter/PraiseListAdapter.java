/*
 * Lists PraiseInf entries as rows showing a portrait, a name and a formatted timestamp, recycling
 * rows through convertView.
 */
package com.lorrazo.weexun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ImageUtil;
import com.lorrazo.weexun.common.TimeFormatter;
import com.lorrazo.weexun.datatype.PraiseInf;

import java.util.List;

public final class PraiseListAdapter extends BaseAdapter {
	Context context;
	/**
	 * Held by reference, so rows reflect the caller's list as it stands at each call.
	 */
	List praises;
	LayoutInflater inflater;

	public PraiseListAdapter(List praise, Context context) {
		this.praises = praise;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.praises.size();
	}

	@Override
	public Object getItem(int location) {
		return this.praises.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing row is inflated; a recycled row has its portrait, name and time all
		// rewritten below, so no earlier item's data remains.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.act_show_zan_item, null);

		}

		TextView inf_zanname = (TextView) convertView
				.findViewById(R.id.inf_zanname);
		TextView inf_zantime = (TextView) convertView
				.findViewById(R.id.inf_zantime);
		ImageView inf_itemPortrait = (ImageView) convertView
				.findViewById(R.id.inf_itemPortrait);
		ImageUtil.showPortrait(inf_itemPortrait, ((PraiseInf) praises
				.get(position)).getPic(), R.drawable.portrait);
		inf_zanname.setText(((PraiseInf) praises.get(position)).getName());
		// TimeFormatter.formatTime turns the raw timestamp into the displayed text.
		inf_zantime.setText(TimeFormatter.formatTime(((PraiseInf) praises
				.get(position)).getTimestamp()));
		return convertView;
	}

}
