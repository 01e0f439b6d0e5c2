/*
 * Renders a list of approval entries, one row per SpPeople, with the approver's avatar, name,
 * time, optional comment and a status icon with label. Rows are recycled through convertView, so
 * getView sets or resets the visibility of every optional view on each call instead of relying on
 * layout defaults. Items are cast to SpPeople, so the list must hold only that type.
 */
package com.lorrazo.weexun.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrazo.ewb.component.SpanClickMovement;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.ImageUtil;
import com.lorrazo.weexun.common.TimeFormatter;
import com.lorrazo.weexun.datatype.SpPeople;

import java.util.List;

public final class ApprovalAdapter extends BaseAdapter {
  
	List items;
	Context context;
	LayoutInflater inflater;
	
	public ApprovalAdapter(List items, Context context){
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
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
				
		if (convertView == null) {
	        convertView = inflater.inflate(R.layout.act_show_shenpi_item, null);
	    }
		
		final SpPeople people = (SpPeople)items.get(position);
		TextView bottomTv = (TextView)convertView.findViewById(R.id.bottom_tv);
		// Only an entry flagged as first shows the heading from getTopContent; all others hide it,
		// so a recycled heading row does not carry its heading into a later row.
		if(people.isFirst() == true)
		{
		   bottomTv.setText(people.getTopContent());
		   bottomTv.setVisibility(View.VISIBLE);
		}
		else
		{
		   bottomTv.setVisibility(View.GONE);
		}
		ImageView mZanZhen = ((ImageView)convertView.findViewById(R.id.zan_image));
		TextView mContentTv = (TextView)convertView.findViewById(R.id.inf_commentlist);
		TextView mNameTv = (TextView)convertView.findViewById(R.id.inf_zanname);
		TextView mRecentTv = (TextView)convertView.findViewById(R.id.inf_zantime);
		TextView mDateTextView = (TextView)convertView.findViewById(R.id.tv_spstatue);
		ImageView mHeadImg =(ImageView)convertView.findViewById(R.id.inf_itemPortrait);
    	ImageUtil.showUserAvatar(mHeadImg, people.getOwnerId(), R.drawable.portrait);
		mNameTv.setText(people.getOwnerName());
        if(people.getTimestamp() == 0){
        	mRecentTv.setVisibility(View.GONE);
        }
        else{
        	// a recycled row may have hidden the time view
        	mRecentTv.setVisibility(View.VISIBLE);
        }
        mRecentTv.setText(TimeFormatter.formatTime(people.getTimestamp()));

		// Visibility is reset to visible first because a recycled row may have hidden it; null or
		// empty content then hides it again.
		mContentTv.setVisibility(View.VISIBLE);
		if (people.getContent() != null && people.getContent().length() > 0) {
			ContentUtils.setTalkContentText(context, mContentTv, null, people.getContent());
		} else {
			mContentTv.setVisibility(View.GONE);
		}

		mContentTv.setMovementMethod(SpanClickMovement.getInstance());
	    int zannum = 0;
	    zannum = Integer.valueOf(people.getSpstatus());
		// The status label ends with a comma and a space only when comment text follows it,
		// otherwise with a single space.
		String str = " ";
	    if(people.getContent() != null && people.getContent().length() > 0){
			str = "," + " ";
		}	    
		// Status 0 shows the in-progress label, 1 the agreed label and 2 the rejected label, each
		// with its own icon background; status 1 with a comment, for example, gets tc_icon06 and
		// the agreed label followed by a comma.
		if(zannum == 0){ 
			mZanZhen.setBackgroundResource(R.drawable.tc_icon08);
			mDateTextView.setText("审批中"+str);
		}else if(zannum == 1){
			mZanZhen.setBackgroundResource(R.drawable.tc_icon06);	
			mDateTextView.setText("同意"+str);
		}else if(zannum == 2){
			mZanZhen.setBackgroundResource(R.drawable.tc_icon07);		
			mDateTextView.setText("驳回"+str);
		}
	
		return convertView;
	}
	
}
