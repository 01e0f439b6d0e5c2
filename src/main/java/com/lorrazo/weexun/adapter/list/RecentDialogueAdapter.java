/*
 * Lists recent conversations, one row per subscribed Operators entry, with avatar, nickname, last
 * message, unread count and a relative time. The constructor filters the list once, and when
 * nothing is left the adapter reports a single row showing a no-data notice instead of
 * conversations.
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
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.ImageUtil;
import com.lorrazo.weexun.datatype.Operators;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class RecentDialogueAdapter extends BaseAdapter {	
	
	private Context context;	
	private boolean isEmpty = false;
	private List operators;

	public RecentDialogueAdapter(Context context, List items){ 
		this.context = context;
		this.setSubscribedOperators(items); 
	}
	
	/** 
	 * 时间显示，如：下午 9:30，昨天，前天，7天前 等 
	 */
	private static String formatTime(String dateStr) {
		// Parses the text as yyyy-MM-dd HH:mm:ss. The clock-time window is the current hour of day
		// in whole hours, so at 10:45 it spans 36,000,000 ms; anything older is shown in days,
		// rounded up. Sent 12 hours ago: ff is -7,200,000, which is 0.083 day, rounded to 1, shown
		// as yesterday; sent 40 hours ago: 1.25 rounds to 2, the day before yesterday. Unparseable
		// text returns an empty string.
		String timeStr = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
		try {
			Date sendDate = format.parse(dateStr);			
			double curTime = sendDate.getTime(); 
			double sub = new Date().getTime() - curTime; //时间差  
			Calendar calendar = Calendar.getInstance(); 
			int hour = calendar.get(Calendar.HOUR_OF_DAY); 
			double ff = hour * 60 * 60 * 1000 - sub; 
			if (ff >= 0) {
				Calendar cd = Calendar.getInstance();
				cd.setTime(sendDate);
				String amOrpm;
				if (cd.get(Calendar.AM_PM) == 0) {
					amOrpm = "上午";
				}else {
					amOrpm = "下午";
				}
				// The 12-hour Calendar.HOUR field pairs with the morning or afternoon prefix
				// chosen from AM_PM.
				timeStr = amOrpm + " " + cd.get(Calendar.HOUR) + ":" + cd.get(Calendar.MINUTE);
			} else { 
				ff = Math.abs(ff);  
				ff = ff / (1000 * 60 * 60 *24);  
				int onesta = (int)(ff / (1));
				double xx = ff % 1;
				if(xx != 0){
					onesta += 1;
				}
				if(onesta == 1){
					timeStr = "昨天";  
				}else if (onesta == 2){
					timeStr = "前天";  
				}else{ 	
					timeStr = onesta + "天前";
				}
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timeStr;
	}


	private void setSubscribedOperators(List items){
		// Removes every entry whose subscribe value is not 1 from the list passed in, so the
		// caller's list changes too, then keeps that same list.
		Iterator iterator = items.iterator();
		while(iterator.hasNext()){
			Operators op = (Operators)iterator.next();
			if(!op.getSubScribe().equals("1")){
			    iterator.remove();
			}
		}
		this.operators = items;
		if(operators.size() == 0){
			isEmpty = true;
		}else{
			isEmpty = false;
		}
	}
	
	
	@Override
	public int getCount() {
		return (isEmpty ? emptyRowCount : operators.size());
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
	 * Row count reported while empty, so the list still draws one notice row.
	 */
	private static int emptyRowCount = 1;

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


		// The notice row is inflated fresh and is not given a view holder.
		if (isEmpty) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_transparent, null);
			TextView row = (TextView) convertView.findViewById(R.id.notice_tv);
			String text = "没有数据";
			row.setText(text);
		} else {
			final Operators operator = (Operators) operators.get(position);
			RecentDialogueViewHolder holder = null;

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.act_recent_dialogue_item, null);
				holder = new RecentDialogueViewHolder();
				holder.headIcon = (ImageView)convertView.findViewById(R.id.imgView_headIcon);
				holder.nameView = (TextView)convertView.findViewById(R.id.tv_name_recent_dialogue);
				holder.msgView = (TextView)convertView.findViewById(R.id.tv_msg_recent_dialogue);
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_time_recent_dialogue);
				holder.countView = (TextView) convertView.findViewById(R.id.tv_num_recent_dialogue);
				convertView.setTag(holder);
			} else {
				holder = (RecentDialogueViewHolder)convertView.getTag();
			}


			ImageUtil.showImage(holder.headIcon, operator.getPic(), R.drawable.portrait);

			holder.nameView.setText(operator.getNickName());	
			String content = operator.getMsg();
			// Null, empty or literal null message text is replaced by one of two string resources,
			// chosen by whether the voice path contains .amr.
			if(content ==null||(content !=null&&content.length()<=0)||(content !=null&&content.equals("null"))){
				String voice = operator.getVoice();
				if(voice !=null&&voice.contains(".amr")){
					content =context.getString(R.string.N_Str0023);
				}else{
					content =context.getString(R.string.N_Str00231);
				}
			}
			ContentUtils.setContentText(context, holder.msgView, content);
			

			// The badge is hidden again for zero because a recycled row may still show an earlier
			// count.
			if (operator.getNewWechatCount() > 0) {
				holder.countView.setText(String.valueOf(operator.getNewWechatCount()));
				holder.countView.setVisibility(View.VISIBLE);
			} else {
				holder.countView.setVisibility(View.GONE);
			}



			String timeStr = operator.getTimeStr();

			holder.timeView.setText(formatTime(timeStr));
		}
		
		return convertView;
	}



}
