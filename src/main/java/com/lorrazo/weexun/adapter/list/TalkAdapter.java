/*
 * Shows a chat conversation with two row layouts: messages whose title text is the fixed reply
 * title use the own-side layout and the user's avatar, the rest use the other-side layout and the
 * other party's portrait URL. The adapter keeps its own message list; setMessages and
 * prependMessages fill it, then recompute which messages carry a time header before notifying the
 * list.
 */
package com.lorrazo.weexun.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.ImageUtil;
import com.lorrazo.weexun.datatype.Talk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class TalkAdapter extends BaseAdapter {
	
	
	private String otherPortraitUrl;
	private Context context;	
	/**
	 * Starts non-null, so setMessages copies the given items into this list instead of keeping the
	 * caller's list.
	 */
	private List messages = new ArrayList();

	public TalkAdapter(Context context, List messages, String otherPortraitUrl) {
		this.context = context;
		this.setMessages(messages);		
		this.otherPortraitUrl = otherPortraitUrl;
	}
	
	public int getMessageCount(){
	   return messages.size();
	}
	
	public void prependMessages(List newMessages){
		// Time headers depend on each message's place in the list, so they are recomputed over the
		// whole list after prepending.
		messages.addAll(0, newMessages);	
		computeTimeTitles();
		this.notifyDataSetChanged();
	}
	
	public void setMessages(List messages){
        if(this.messages == null){
        	this.messages = messages;
        }
		this.messages.clear();
		this.messages.addAll(messages);
		computeTimeTitles();
		this.notifyDataSetChanged();
	}
	
	/**
	 * Walks the list in order and gives a time header to a message unless it is within 180 seconds
	 * of the last headed message and fewer than five messages have passed since it. Count starts
	 * at 5 so the first message always gets a header; after a header count is 1, so at most four
	 * followers share it. Timestamps are seconds: a header at 100 covers a message at 250, but not
	 * one at 290.
	 */
	private void computeTimeTitles(){
		int count = 5;
		long end = 0;
		Iterator iterator = messages.iterator();
		while(iterator.hasNext()){
			Talk talk = (Talk)iterator.next();
			if((talk.getTimeStamp() - end) <= 180 && count < 5){
				talk.setTitle(false);
				count++;
				continue;
			}
			count = 1;
			end = talk.getTimeStamp();
			Long times = talk.getTimeStamp();
			String tim = times + "";
			SimpleDateFormat sdf = new SimpleDateFormat(	"yyyy-MM-dd HH:mm:ss");
	        Date date = new Date();
			date.setTime(Long.parseLong(tim)*1000);	
			String dateStr = sdf.format(date);
			Calendar cal = Calendar.getInstance();  
	        cal.setTime(new Date());
	        cal.set(Calendar.HOUR_OF_DAY, 0);  
	        cal.set(Calendar.MINUTE, 0);   
	        cal.set(Calendar.SECOND, 0);  
	        long milTime = (cal.getTimeInMillis())/1000;
	        String curdate = null;
	        long luTime = Long.parseLong(tim);	        
			// Messages after today's local midnight show only HH:mm, taken from character 11 with
			// the seconds cut; older ones show yyyy-MM-dd HH:mm.
			if(milTime < luTime){
				curdate = dateStr.substring(11, dateStr.length() - 3); 
			}
			else{
				curdate = dateStr.substring(0, dateStr.length() - 3);
			}
			talk.setTime(curdate);
			talk.setTitle(true);
			}
	}
    
	
	@Override
	public int getCount() {
		return messages.size();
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
	public int getItemViewType(int position){
		// Type 0 must match the own-side branch in getView, and getViewTypeCount must stay 2 to
		// cover both types.
		String title = ((Talk)messages.get(position)).getTitle();
		if(title != null && title.equals("回复粉丝")){
			return 0;
		}else{
			return 1;
		}
	}
	
	
	@Override
	public int getViewTypeCount(){
		return 2;
	}
	

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		int type = getItemViewType(position);
		LayoutInflater inflater = LayoutInflater.from(context);
		Talk talk = (Talk)messages.get(position);
		// A new row and holder are built on every call, ignoring convertView, so no state from
		// earlier rows carries over.
		TalkViewHolder holder = new TalkViewHolder();
		switch(type){  
		case 0:
			convertView = inflater.inflate(R.layout.act_talkwithfans_item_me, null);
			holder.portraitView = (ImageView)convertView.findViewById(R.id.imgview_me_talkwithfans);
			holder.contentView = (TextView)convertView.findViewById(R.id.tv_me_talkwithfans);
			holder.voiceList = (ListView)convertView.findViewById(R.id.voice_lv);
			holder.pictureView = (ImageView)convertView.findViewById(R.id.picture_iv);
			holder.pictureGrid =(GridView)convertView.findViewById(R.id.picture_gv);
			holder.timeView = (TextView)convertView.findViewById(R.id.tv_me_time_talkwithfans);
			convertView.setTag(holder);
			break;
		case 1:
			convertView = inflater.inflate(R.layout.act_talkwithfans_item_other, null);
			holder.portraitView = (ImageView)convertView.findViewById(R.id.imgview_other_talkwithfans);
			holder.contentView = (TextView)convertView.findViewById(R.id.tv_other_talkwithfans);
			holder.voiceList = (ListView)convertView.findViewById(R.id.voice_lv);
			holder.pictureView = (ImageView)convertView.findViewById(R.id.picture_iv);
			holder.pictureGrid =(GridView)convertView.findViewById(R.id.picture_gv);
			holder.timeView = (TextView)convertView.findViewById(R.id.tv_other_time_talkwithfans);
			convertView.setTag(holder);
			break;
		default:
			break;
		}	
		
		if(talk.isTitle()){
			holder.timeView.setText(talk.getTime());
			holder.timeView.setVisibility(View.VISIBLE);
		}else{
			holder.timeView.setVisibility(View.GONE);
		}

		ContentUtils.setContentText(context, holder.contentView, talk.getContent());
		if(type == 1){
			ImageUtil.showImage(holder.portraitView, otherPortraitUrl, R.drawable.portrait);
		}else if(type == 0){
			ImageUtil.showUserAvatar(holder.portraitView, String.valueOf(((Talk)messages.get(position)).getOwnerId()), R.drawable.portrait);
		}
		
		// Pictures are limited to 210 dp converted to pixels for this device.
		int maxWidth = ContentUtils.dipToPx(context, 210);
		ContentUtils.showPictures(context, talk, null, MyApp.getHelper(), holder.pictureView, holder.pictureGrid, maxWidth, 120);
		ContentUtils.showVoices(context, talk,(ListView) holder.voiceList);

		return convertView;
	}
	


	
}
