/*
 * Shows related tasks, customers and contacts as three collapsible groups in one list, each row
 * built from a Job. A row's group is chosen by the first positive count among task, customer and
 * contact sizes, in that order. The first row of each group shows a header with the group size and
 * attaches the matching toggle listener, which flips one of the three expanded flags here and
 * redraws the list.
 */
package com.lorrazo.weexun.adapter.list;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.Job;

import java.util.List;

public final class OaRelevanceAdapter extends BaseAdapter {
	
	/**
	 * All three groups start expanded; the toggle listeners in this package write these fields
	 * directly.
	 */
	boolean taskExpanded = true;
    boolean customerExpanded = true;
    boolean contactExpanded = true;
    List items;
    Context context;
    LayoutInflater inflater;
      
    public OaRelevanceAdapter(List  items, Context context){
    	this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }
	
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Inflating a new row on every call means visibility changes made for one group never
		// carry over to a row of another group.
		View view = inflater.inflate(R.layout.act_oarelevance_item, null);
		ImageView topLogoIv = (ImageView)view.findViewById(R.id.toplogo_iv);
		TextView titleTv = (TextView)view.findViewById(R.id.title_tv);
		TextView peopleTv = (TextView)view.findViewById(R.id.people_tv);
		TextView endTimeTv = (TextView)view.findViewById(R.id.endtime_tv);
		LinearLayout itemLy = (LinearLayout)view.findViewById(R.id.item_ly);
		ImageView moreIv = (ImageView)view.findViewById(R.id.more_iv);
		ImageView logoIv  = (ImageView)view.findViewById(R.id.logo_iv);
		TextView bottomTv = (TextView)view.findViewById(R.id.bottom_tv);
		LinearLayout topLy = (LinearLayout)view.findViewById(R.id.top_ly);
		View row_bottom = view.findViewById(R.id.layout_oarelevance_bottom);
		Job job = (Job)items.get(position);		
		if(job.getRenwu_size() > 0)
		{
			moreIv.setVisibility(View.GONE);
			peopleTv.setText(job.getAppointName());
			String endTime = job.getEndTime();
			// Only values longer than ten characters are reformatted: the first ten, in
			// year-month-day form split on hyphens, are rebuilt with the year, month and day unit
			// characters; shorter values pass through unchanged and null shows as empty text.
			if(endTime != null && endTime.length() > 10)
			{
				String csrq[] = (endTime.substring(0,10)).split("-");
				endTime = csrq[0] + "年" + csrq[1] + "月" + csrq[2] + "日";
			}
			endTimeTv.setText(endTime == null ? "" : Html.fromHtml(endTime));
			logoIv.setBackgroundResource(job.getBigTitleImageId());
			// Only the group's first row keeps a header, labelled with the task count; other rows
			// hide it so the header appears once per group.
			if(job.isFirst() == true)
			{
				bottomTv.setText("任务(" + job.getRenwu_size() + ")");
				topLy.setOnClickListener(new TaskToggleListener(this));
			}
			else
			{
				topLy.setVisibility(View.GONE);
			}
			titleTv.setText(job.getRemark());
			// A collapsed group hides the row body and shows the up arrow, but the header on the
			// first row stays visible so the group can be reopened.
			if(taskExpanded == false)
			{
				itemLy.setVisibility(View.GONE);       
				topLogoIv.setBackgroundResource(R.drawable.job_arrow_up);
			}
			else
			{
				topLogoIv.setBackgroundResource(R.drawable.job_arrow_down);
				itemLy.setVisibility(View.VISIBLE);
			}
			View tv_num = view.findViewById(R.id.num_tv);
			tv_num.setVisibility(View.GONE);
		}
		else if(job.getCustomer_size() > 0)
		{			
			topLy.setVisibility(View.VISIBLE);
			moreIv.setVisibility(View.GONE);
			row_bottom.setVisibility(View.GONE);
			if(job.isFirst() == true)
			{
				bottomTv.setText("客户(" + job.getCustomer_size() + ")");
				topLy.setOnClickListener(new CustomerToggleListener(this));
			}
			else
			{
				topLy.setVisibility(View.GONE);
			}
			logoIv.setBackgroundResource(R.drawable.icon_customer_organization);
			titleTv.setText(job.getName());
			if(customerExpanded == false)
			{
				itemLy.setVisibility(View.GONE);
				topLogoIv.setBackgroundResource(R.drawable.job_arrow_up);
			}
			else
			{
				topLogoIv.setBackgroundResource(R.drawable.job_arrow_down);
				itemLy.setVisibility(View.VISIBLE);
			}		
			View tv_num = view.findViewById(R.id.num_tv);
			tv_num.setVisibility(View.GONE);
		}
		else if(job.getContects_size() > 0)
		{				
			row_bottom.setVisibility(View.GONE);
			moreIv.setVisibility(View.GONE);
			topLy.setVisibility(View.VISIBLE);
			if(job.isFirst() == true)
			{
				bottomTv.setText("联系人" + "(" + job.getContects_size() + ")");
				topLy.setOnClickListener(new ContactToggleListener(this));
			}
			else
			{
				topLy.setVisibility(View.GONE);
			}
			// The male value picks the head01 avatar; any other value picks head02.
			if(job.getSex().equals("男"))
			{
				logoIv.setBackgroundResource(R.drawable.head01);
			}
			else
			{
				logoIv.setBackgroundResource(R.drawable.head02);
			}
			titleTv.setText(job.getName());
			if(contactExpanded == false)
			{
				itemLy.setVisibility(View.GONE);
				topLogoIv.setBackgroundResource(R.drawable.job_arrow_up);
			}
			else
			{
				topLogoIv.setBackgroundResource(R.drawable.job_arrow_down);
				itemLy.setVisibility(View.VISIBLE);
			}		
			View tv_num = view.findViewById(R.id.num_tv);
			tv_num.setVisibility(View.GONE);
		}		
		return view;
	}
}
