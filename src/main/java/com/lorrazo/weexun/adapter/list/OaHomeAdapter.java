/*
 * Shows a menu of OaHomeItem entries, copied into the adapter's own list at construction, with
 * null entries drawn as transparent placeholders. Each item row shows its name, logo and arrow,
 * and shows its category only when flagged first. By its type string, each row then sets a count
 * badge through bindNumber and, for oahome_shenpi and oahome_job, a detail line built from the
 * active counts.
 */
package com.lorrazo.weexun.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.OaHomeItem;

import java.util.ArrayList;
import java.util.List;

public final class OaHomeAdapter extends BaseAdapter {
	Context context;
	int style;
	LayoutInflater inflater;
	List items = new ArrayList();

	public OaHomeAdapter(Context context, List items, int style) {
		this.context = context;
		this.items.clear();
		this.items.addAll(items);
		this.style = style;
		inflater = LayoutInflater.from(this.context);
	}
	
	// the count is shown only when enabled by configuration and by the caller
	private void bindNumber(int num,TextView tvN,boolean removeNum) {
		// A positive count always shows the badge, but with empty text unless the number is
		// allowed; zero or less hides it.
		if (num > 0) {
			if(!context.getString(R.string.enable_noshow_newcontentnum).equals("true") && removeNum)
			{
				tvN.setText(String.valueOf(num));
			}
			else
			{
				tvN.setText("");
			}
			tvN.setVisibility(View.VISIBLE);
		} else {
			tvN.setVisibility(View.GONE);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Returns the position, except -1 for position 0 of an empty list.
	 */
	@Override
	public long getItemId(int position) {
		if (position == 0) {
			if (getCount() > 0)
				return 0L;
			else
				return -1L;
		} else
			return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		if (items.get(position) == null) {
			view=LayoutInflater.from(context).inflate(R.layout.listview_item_transparent, null);
			// Only position 0 with a null last entry shows the no-data text; other placeholders
			// stay blank.
			if (position == 0 && items.get(items.size()-1) == null) {
				TextView tv = (TextView) view.findViewById(R.id.notice_tv);
				tv.setText("没有数据");
			}
		} else {
			view = inflater.inflate(R.layout.act_oahome_item, null);

			OaHomeItem item = (OaHomeItem) items.get(position);
			TextView contentText = (TextView) view
					.findViewById(R.id.content_tv);
			ImageView moreImageView = (ImageView) view
					.findViewById(R.id.more_iv);
			ImageView logoImageView = (ImageView) view
					.findViewById(R.id.logo_iv);
			TextView bottomTextView = (TextView) view
					.findViewById(R.id.bottom_tv);
			bottomTextView.setText(item.getCategory());

			TextView numTextView = (TextView) view.findViewById(R.id.num_tv);
			TextView contentDetailView=(TextView) view.findViewById(R.id.contentdetail_tv);
			contentText.setText(item.getName());
			logoImageView
					.setBackgroundResource(((OaHomeItem) items.get(position))
							.getLogoId());
			moreImageView.setVisibility(View.VISIBLE);
			// The category line shows only on items flagged first.
			if(item.isFirst())
			{
				bottomTextView.setVisibility(View.VISIBLE);
			}else{
				bottomTextView.setVisibility(View.GONE);
			}
			
			// Type strings choose the badge and detail text; types not matched here leave both
			// views in their layout state.
			if (item.getType().equals("oahome_shenpi")) {
				bindNumber(item.getNum(),numTextView,true);
				if(item.getActiveNum0()>0){
					contentDetailView.setVisibility(View.VISIBLE);
					contentDetailView.setText("待审批("+item.getActiveNum0()+")");
					}else{
					contentDetailView.setVisibility(View.GONE);
				}
			} else if (item.getType().equals("oahome_job")) {
				bindNumber(item.getNum(),numTextView,true);
				// Counts are joined with spacing, so when only activeNum1 is positive the text
				// begins with the spaces; an empty string hides the line.
				String str="";
				if(item.getActiveNum0()>0){
					str+="我执行的("+item.getActiveNum0()+")";
				}
				if(item.getActiveNum1()>0){
					str+="      我指派的("+item.getActiveNum1()+")";
				}
				contentDetailView.setText(str);
				if(str.length()>0){
					contentDetailView.setVisibility(View.VISIBLE);
				}else{
					contentDetailView.setVisibility(View.GONE);
				}
			}else if(item.getType().equals("oahome_notice")){
				bindNumber(item.getNum(),numTextView,true);
			}else if(item.getType().equals("oahome_senttome")){
				bindNumber(item.getNum(),numTextView,true);
			}else if(item.getType().equals("oahome_sentbyme")){
				bindNumber(item.getNum(),numTextView,true);
			}else if(item.getType().equals("oahome_collect")){
				bindNumber(item.getNum(),numTextView,true);
			}else if(item.getType().equals("oahome_group")){
				// Group and trend pass false, so their badge never shows digits, only an empty
				// marker when the count is positive.
				bindNumber(item.getNum(),numTextView,false);
			}else if(item.getType().equals("oahome_trend")){
				bindNumber(item.getNum(),numTextView,false);
			}
		}
		return view;
	}
}
